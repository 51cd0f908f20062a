// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
  public Item(Properties properties) {}

  public InteractionResult m_6225_(UseOnContext context) {
    return InteractionResult.PASS;
  }

  public static class Properties {
    public Properties m_41487_(int maxStackSize) {
      return this;
    }
  }
}
