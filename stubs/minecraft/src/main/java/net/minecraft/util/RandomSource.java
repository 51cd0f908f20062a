// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.util;

public class RandomSource {
  public static RandomSource m_216327_() {
    return new RandomSource();
  }
}
