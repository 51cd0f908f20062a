// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
  private final BiFunction<EntityType<T>, Level, T> factory;

  public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
    this.factory = factory;
  }

  public T m_20615_(Level level) {
    return factory.apply(this, level);
  }
}
