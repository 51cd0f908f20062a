// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.item;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
  private CreativeModeTabs() {}

  /** Every tab's key, in the order the creative inventory shows them. */
  public static final List<ResourceKey> TABS = Stream.of("building_blocks", "colored_blocks", "natural_blocks",
      "functional_blocks", "redstone_blocks", "tools_and_utilities", "combat", "food_and_drinks", "ingredients",
      "spawn_eggs", "op_blocks").map(name -> new ResourceKey(new ResourceLocation("minecraft", name))).toList();

  public static final ResourceKey f_256731_ = TABS.get(9);
}
