// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public final class Blocks {
  private Blocks() {}

  public static final Block f_50272_ = new Block(new ResourceLocation("minecraft", "command_block"));
}
