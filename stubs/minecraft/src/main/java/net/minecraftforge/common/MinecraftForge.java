// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
  private MinecraftForge() {}

  public static final IEventBus EVENT_BUS = new IEventBus();
}
