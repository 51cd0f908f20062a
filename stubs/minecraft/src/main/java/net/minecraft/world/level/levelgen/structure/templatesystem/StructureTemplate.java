// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

/** Blocks by their offset from the template's corner. */
public class StructureTemplate {
  private final Map<BlockPos, Block> blocks;

  public StructureTemplate(Map<BlockPos, Block> blocks) {
    this.blocks = blocks;
  }

  /** Sets every block at pos plus its offset; false for a template with no blocks. */
  public boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
    blocks.forEach((offset, block) -> level.m_46597_(pos.m_7918_(offset.x(), offset.y(), offset.z()), block));
    return !blocks.isEmpty();
  }
}
