// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.network.chat;

public record Component(String getString) {
  public static Component m_237113_(String text) {
    return new Component(text);
  }
}
