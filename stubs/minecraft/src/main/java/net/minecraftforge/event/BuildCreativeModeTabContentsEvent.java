// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** Fired on each mod bus for each creative tab; what is accepted is the tab's content, in order. */
public class BuildCreativeModeTabContentsEvent {
  private final ResourceKey tabKey;
  public final List<Item> items = new ArrayList<>();

  public BuildCreativeModeTabContentsEvent(ResourceKey tabKey) {
    this.tabKey = tabKey;
  }

  public ResourceKey getTabKey() {
    return tabKey;
  }

  public void accept(Supplier<? extends Item> item) {
    items.add(item.get());
  }
}
