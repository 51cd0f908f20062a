// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * An entity reduced to its type, level, random id, position and rotation.
 */
public class Entity {
  private final EntityType<?> type;
  private final Level level;
  private final UUID uuid = UUID.randomUUID();
  private double x;
  private double y;
  private double z;
  private float yRot;
  private float xRot;
  private boolean removed;

  public Entity(EntityType<?> type, Level level) {
    this.type = type;
    this.level = level;
  }

  public Level level() {
    return level;
  }

  public EntityType<?> m_6095_() {
    return type;
  }

  public UUID m_20148_() {
    return uuid;
  }

  public void m_7678_(double x, double y, double z, float yRot, float xRot) {
    m_6021_(x, y, z);
    this.yRot = yRot;
    this.xRot = xRot;
  }

  public void m_6021_(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double m_20185_() {
    return x;
  }

  public double m_20186_() {
    return y;
  }

  public double m_20189_() {
    return z;
  }

  public float m_146908_() {
    return yRot;
  }

  public float m_146909_() {
    return xRot;
  }

  /**
   * Fixed at 2.0; the game takes height from the entity's dimensions.
   */
  public float m_20206_() {
    return 2.0F;
  }

  public BlockPos m_20183_() {
    return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }

  public double m_20238_(Vec3 pos) {
    double dx = x - pos.f_82479_;
    double dy = y - pos.f_82480_;
    double dz = z - pos.f_82481_;
    return dx * dx + dy * dy + dz * dz;
  }

  /**
   * The type's registry id, not its translated name as in the game.
   */
  public Component m_7755_() {
    return Component.m_237113_(String.valueOf(BuiltInRegistries.f_256780_.getKey(type)));
  }

  public boolean m_6084_() {
    return !removed;
  }

  public boolean m_213877_() {
    return removed;
  }

  public void m_6074_() {
    m_146870_();
  }

  /** Removes the entity from its level. */
  public void m_146870_() {
    removed = true;
    level.entities.remove(uuid);
  }

  @Override
  public String toString() {
    return String.format("%s at %.2f %.2f %.2f rotation %.1f %.1f", m_7755_().getString(), x, y, z, yRot, xRot);
  }
}
