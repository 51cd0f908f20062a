// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Keeps levels, players, commands and creative tab contents.
 */
public class MinecraftServer {
  public static final ResourceLocation OVERWORLD = new ResourceLocation("minecraft", "overworld");

  public final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
  public final List<ServerPlayer> players = new ArrayList<>();
  public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
  /** Each creative tab's items, in order. */
  public final Map<ResourceLocation, List<Item>> tabs = new LinkedHashMap<>();

  /** The level of that dimension, made on first use. */
  public ServerLevel level(ResourceLocation id) {
    return levels.computeIfAbsent(id, key -> new ServerLevel(this, key));
  }

  public ServerLevel overworld() {
    return level(OVERWORLD);
  }

  public Iterable<ServerLevel> m_129785_() {
    return levels.values();
  }

  public ServerPlayer login(String name, ServerLevel level, int permission) {
    ServerPlayer player = new ServerPlayer(level, name, permission);
    // A fixed spot, not the level's spawn as in the game.
    player.m_7678_(0.5, 64, 0.5, 0.0F, 0.0F);
    level.m_7967_(player);
    players.add(player);
    return player;
  }

  /** Runs a command (a leading / allowed); a syntax error goes to the source as a failure. */
  public int run(CommandSourceStack source, String command) {
    try {
      return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
    } catch (CommandSyntaxException e) {
      source.m_81352_(Component.m_237113_(e.getMessage()));
      return 0;
    }
  }

  /**
   * Only the two events are posted per level; nothing in the level updates between them, unlike
   * the game.
   */
  public void tick() {
    for (ServerLevel level : List.copyOf(levels.values())) {
      MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
      MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
    }
  }
}
