/*
 * Mod entry point. It declares one PhaseSpawnEggItem per phase string through a DeferredRegister,
 * then attaches that register and a creative-tab listener to the mod event bus. It also puts
 * PhaseCommands on the Forge event bus so its commands get registered. The thirteen egg phases
 * match the thirteen command literals, and the tab listener lists every egg.
 */
package com.fenvevik;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(WitherStormPhaseSpawner.MOD_ID)
public class WitherStormPhaseSpawner {
  public static final String MOD_ID = "witherstormphasespawner";

  /**
   * The suppliers below run when the item registry fires, not at class load, and the
   * RegistryObject fields resolve only after that.
   */
  public static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

  /**
   * Registry names replace the dot with an underscore, so phase 5.25 becomes phase_5_25_spawn_egg.
   * The item itself keeps the dotted string for PhaseUtil.configurePhase to parse.
   */
  public static final RegistryObject<Item> P0 = ITEMS.register("phase_0_spawn_egg", () -> new PhaseSpawnEggItem("0", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P1 = ITEMS.register("phase_1_spawn_egg", () -> new PhaseSpawnEggItem("1", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P2 = ITEMS.register("phase_2_spawn_egg", () -> new PhaseSpawnEggItem("2", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P3 = ITEMS.register("phase_3_spawn_egg", () -> new PhaseSpawnEggItem("3", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P4 = ITEMS.register("phase_4_spawn_egg", () -> new PhaseSpawnEggItem("4", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P4_5 = ITEMS.register("phase_4_5_spawn_egg", () -> new PhaseSpawnEggItem("4.5", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P5 = ITEMS.register("phase_5_spawn_egg", () -> new PhaseSpawnEggItem("5", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P5_25 = ITEMS.register("phase_5_25_spawn_egg", () -> new PhaseSpawnEggItem("5.25", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P5_5 = ITEMS.register("phase_5_5_spawn_egg", () -> new PhaseSpawnEggItem("5.5", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P6 = ITEMS.register("phase_6_spawn_egg", () -> new PhaseSpawnEggItem("6", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P6_5 = ITEMS.register("phase_6_5_spawn_egg", () -> new PhaseSpawnEggItem("6.5", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P7 = ITEMS.register("phase_7_spawn_egg", () -> new PhaseSpawnEggItem("7", new Item.Properties().m_41487_(64)));
  public static final RegistryObject<Item> P7_5 = ITEMS.register("phase_7_5_spawn_egg", () -> new PhaseSpawnEggItem("7.5", new Item.Properties().m_41487_(64)));

  public WitherStormPhaseSpawner() {
    IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
    // The register must be attached to the mod bus during construction so that the items exist
    // when registration runs.
    ITEMS.register(modBus);
    modBus.addListener(this::addCreative);
    // Registering the class rather than an instance picks up its static @SubscribeEvent handler,
    // PhaseCommands.register.
    MinecraftForge.EVENT_BUS.register(PhaseCommands.class);
  }

  private void addCreative(BuildCreativeModeTabContentsEvent event) {
    // Matches the tab by its key's id string, and every other tab gets nothing. Eggs are added in
    // ascending phase order.
    if (event.getTabKey().m_135782_().toString().equals("minecraft:spawn_eggs")) {
      event.accept(P0);
      event.accept(P1);
      event.accept(P2);
      event.accept(P3);
      event.accept(P4);
      event.accept(P4_5);
      event.accept(P5);
      event.accept(P5_25);
      event.accept(P5_5);
      event.accept(P6);
      event.accept(P6_5);
      event.accept(P7);
      event.accept(P7_5);
    }
  }
}
