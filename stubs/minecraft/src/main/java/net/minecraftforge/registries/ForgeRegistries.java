// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
  private ForgeRegistries() {}

  public static final Registry<Item> ITEMS = new Registry<>();
  public static final Registry<EntityType<?>> ENTITY_TYPES = BuiltInRegistries.f_256780_;
}
