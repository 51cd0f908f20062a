// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

/** A block; it stands for its own default state. */
public record Block(ResourceLocation id) {
  public Block m_49966_() {
    return this;
  }

  @Override
  public String toString() {
    return id.toString();
  }
}
