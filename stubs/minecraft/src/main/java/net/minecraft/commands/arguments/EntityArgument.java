// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player argument: its word is a player's name, looked up when the command runs. */
public final class EntityArgument implements ArgumentType<String> {
  public static EntityArgument m_91466_() {
    return new EntityArgument();
  }

  @Override
  public String parse(String word) {
    return word;
  }

  public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
    for (ServerPlayer player : context.getSource().m_81372_().server.players) {
      if (player.m_7755_().getString().equals(context.arguments.get(name))) return player;
    }
    throw new CommandSyntaxException("No player was found");
  }
}
