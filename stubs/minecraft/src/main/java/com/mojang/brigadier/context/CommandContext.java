// Stand-in for Brigadier, written from this project's call sites; not the real library.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
  private final S source;
  /** The parsed arguments by name. */
  public final Map<String, Object> arguments = new HashMap<>();

  public CommandContext(S source) {
    this.source = source;
  }

  public S getSource() {
    return source;
  }
}
