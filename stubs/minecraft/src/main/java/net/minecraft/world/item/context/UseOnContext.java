// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item used by a player (or none) on a face of a block. */
public record UseOnContext(Level m_43725_, ServerPlayer m_43723_, ItemStack m_43722_, BlockPos m_8083_, Direction m_43719_) {
  public float m_7074_() {
    return m_43723_ == null ? 0.0F : m_43723_.m_146908_();
  }
}
