// Stand-in for Brigadier, written from this project's call sites; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
  private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("", null);

  public void register(LiteralArgumentBuilder<S> command) {
    root.then(command);
  }

  /** Walks the typed words through the tree and runs the command of the node they end on. */
  public int execute(String input, S source) throws CommandSyntaxException {
    return root.run(input.trim().split("\\s+"), 0, new CommandContext<>(source));
  }
}
