// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Values by id; Forge's registries are these too. */
public class Registry<T> {
  private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

  public void register(ResourceLocation id, T value) {
    entries.put(id, value);
  }

  public T getValue(ResourceLocation id) {
    return entries.get(id);
  }

  public T m_7745_(ResourceLocation id) {
    return entries.get(id);
  }

  public boolean m_7804_(ResourceLocation id) {
    return entries.containsKey(id);
  }

  public ResourceLocation getKey(T value) {
    return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
  }

  public void clear() {
    entries.clear();
  }
}
