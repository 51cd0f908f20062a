// Stand-in for Brigadier, written from this project's call sites; not the real library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** A node of the command tree: a literal word, or, with a type, an argument that parses its word. */
public class LiteralArgumentBuilder<S> {
  private final String name;
  private final ArgumentType<?> type;
  private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
  private Predicate<S> requirement = source -> true;
  private Command<S> command;

  public LiteralArgumentBuilder(String name, ArgumentType<?> type) {
    this.name = name;
    this.type = type;
  }

  public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
    children.put(child.name, child);
    return this;
  }

  public LiteralArgumentBuilder<S> executes(Command<S> command) {
    this.command = command;
    return this;
  }

  public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
    this.requirement = requirement;
    return this;
  }

  /** Follows words[next..] from this node; children whose requirement the source fails are unseen. */
  public int run(String[] words, int next, CommandContext<S> context) throws CommandSyntaxException {
    if (next == words.length) {
      if (command == null) throw new CommandSyntaxException("Incomplete command");
      return command.run(context);
    }
    for (LiteralArgumentBuilder<S> child : children.values()) {
      if (!child.requirement.test(context.getSource())) continue;
      if (child.type != null) context.arguments.put(child.name, child.type.parse(words[next]));
      else if (!child.name.equals(words[next])) continue;
      return child.run(words, next + 1, context);
    }
    throw new CommandSyntaxException("Unknown command: " + words[next]);
  }
}
