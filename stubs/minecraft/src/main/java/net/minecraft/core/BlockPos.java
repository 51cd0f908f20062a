// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
  public BlockPos m_121945_(Direction direction) {
    return m_7918_(direction.x, direction.y, direction.z);
  }

  public BlockPos m_7495_() {
    return m_7918_(0, -1, 0);
  }

  public BlockPos m_7918_(int dx, int dy, int dz) {
    return new BlockPos(x + dx, y + dy, z + dz);
  }
}
