// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.common.util;

import java.util.Optional;

public record LazyOptional<T>(T value) {
  public Optional<T> resolve() {
    return Optional.ofNullable(value);
  }
}
