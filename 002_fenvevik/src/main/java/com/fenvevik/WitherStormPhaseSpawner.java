/*
 * Declares the mod's item registry and fills it with fifteen spawn eggs: thirteen
 * PhaseSpawnEggItem entries, each holding a phase label, and two CWSMEntitySpawnEggItem entries
 * that name entities in the witherstormmod namespace. The constructor attaches the registry and a
 * creative-tab listener to the mod event bus and registers PhaseCommands on the Forge bus.
 */
package com.fenvevik;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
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
     * Must be declared before the egg fields, since static initializers run in textual order and
     * phaseEgg reads ITEMS.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    /**
     * Phase labels are strings, so fractional phases such as 4.5 keep their exact text, while the
     * id swaps the dot for an underscore (4.5 gives phase_4_5_spawn_egg).
     */
    public static final RegistryObject<Item> P0   = phaseEgg("phase_0_spawn_egg","0");
    public static final RegistryObject<Item> P1   = phaseEgg("phase_1_spawn_egg","1");
    public static final RegistryObject<Item> P2   = phaseEgg("phase_2_spawn_egg","2");
    public static final RegistryObject<Item> P3   = phaseEgg("phase_3_spawn_egg","3");
    public static final RegistryObject<Item> P4   = phaseEgg("phase_4_spawn_egg","4");
    public static final RegistryObject<Item> P4_5 = phaseEgg("phase_4_5_spawn_egg","4.5");
    public static final RegistryObject<Item> P5   = phaseEgg("phase_5_spawn_egg","5");
    public static final RegistryObject<Item> P5_25= phaseEgg("phase_5_25_spawn_egg","5.25");
    public static final RegistryObject<Item> P5_5 = phaseEgg("phase_5_5_spawn_egg","5.5");
    public static final RegistryObject<Item> P6   = phaseEgg("phase_6_spawn_egg","6");
    public static final RegistryObject<Item> P6_5 = phaseEgg("phase_6_5_spawn_egg","6.5");
    public static final RegistryObject<Item> P7   = phaseEgg("phase_7_spawn_egg","7");
    public static final RegistryObject<Item> P7_5 = phaseEgg("phase_7_5_spawn_egg","7.5");

    // These two spawn entities from the Wither Storm mod by registry name
    public static final RegistryObject<Item> COMMAND_BLOCK_EGG =
            ITEMS.register("command_block_spawn_egg",
                    () -> new CWSMEntitySpawnEggItem(new ResourceLocation("witherstormmod","command_block"), new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> WITHER_STORM_HEAD_EGG =
            ITEMS.register("wither_storm_head_spawn_egg",
                    () -> new CWSMEntitySpawnEggItem(new ResourceLocation("witherstormmod","wither_storm_head"), new Item.Properties().m_41487_(64)));

    /**
     * Registers a supplier, so each PhaseSpawnEggItem is built later by the registry rather than
     * during class initialization.
     */
    private static RegistryObject<Item> phaseEgg(String id, String phase) {
        return ITEMS.register(id, () -> new PhaseSpawnEggItem(phase, new Item.Properties().m_41487_(64)));
    }

    public WitherStormPhaseSpawner() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // This must happen in the constructor, before registry events fire. Otherwise no egg is
        // created and the RegistryObject fields never resolve.
        ITEMS.register(bus);
        bus.addListener(this::addCreative);
        // Passing the class instead of an instance means only its static subscriber methods
        // receive events.
        MinecraftForge.EVENT_BUS.register(PhaseCommands.class);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent e) {
        // The event fires once per tab, so this key check keeps the eggs out of every other tab.
        if (e.getTabKey() == CreativeModeTabs.f_256731_) {
            e.accept(P0);   e.accept(P1);   e.accept(P2);
            e.accept(P3);   e.accept(P4);   e.accept(P4_5);
            e.accept(P5);   e.accept(P5_25);e.accept(P5_5);
            e.accept(P6);   e.accept(P6_5); e.accept(P7);
            e.accept(P7_5);
            e.accept(COMMAND_BLOCK_EGG);
            e.accept(WITHER_STORM_HEAD_EGG);
        }
    }
}
