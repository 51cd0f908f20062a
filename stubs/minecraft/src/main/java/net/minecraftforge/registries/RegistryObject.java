// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

/** The value registered under an id, there once the registry event has run. */
public class RegistryObject<T> implements Supplier<T> {
  private final ResourceLocation id;
  T value;

  RegistryObject(ResourceLocation id) {
    this.id = id;
  }

  @Override
  public T get() {
    return Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
  }
}
