// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public record FMLJavaModLoadingContext(IEventBus getModEventBus) {
  /** The context of the mod being constructed; the loader sets it before each mod's constructor. */
  public static FMLJavaModLoadingContext current;

  public static FMLJavaModLoadingContext get() {
    return current;
  }
}
