// Stand-in for the host Wither Storm mod, written from this project's call sites; not the real mod.
package nonamecrackers2.witherstormmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import nonamecrackers2.witherstormmod.common.capability.WitherStormBowelsManager;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.init.WitherStormModCapabilities;

@Mod(WitherStormMod.MOD_ID)
public class WitherStormMod {
  public static final String MOD_ID = "witherstormmod";
  public static final ResourceLocation BOWELS = new ResourceLocation(MOD_ID, "bowels");

  private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);

  static {
    ENTITY_TYPES.register("wither_storm", () -> new EntityType<>(WitherStormEntity::new));
    ENTITY_TYPES.register("command_block", () -> new EntityType<>(Entity::new));
    ENTITY_TYPES.register("wither_storm_head", () -> new EntityType<>(Entity::new));
  }

  public WitherStormMod() {
    ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
  }

  /** The Bowels level of that level's server, made on first use with its Bowels manager attached. */
  public static ServerLevel bowels(ServerLevel level) {
    ServerLevel bowels = level.server.level(BOWELS);
    bowels.capabilities.putIfAbsent(WitherStormModCapabilities.BOWELS_MANAGER, new WitherStormBowelsManager());
    return bowels;
  }
}
