// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
  private BuiltInRegistries() {}

  public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
}
