// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, and with what permission; it keeps the messages it is sent. */
public class CommandSourceStack {
  private final Vec3 position;
  private final Vec2 rotation;
  private final ServerLevel level;
  private final int permission;
  private final Entity entity;
  public final List<String> messages = new ArrayList<>();

  public CommandSourceStack(Vec3 position, Vec2 rotation, ServerLevel level, int permission, Entity entity) {
    this.position = position;
    this.rotation = rotation;
    this.level = level;
    this.permission = permission;
    this.entity = entity;
  }

  public boolean m_6761_(int level) {
    return permission >= level;
  }

  public ServerLevel m_81372_() {
    return level;
  }

  public Vec3 m_81371_() {
    return position;
  }

  public Vec2 m_81376_() {
    return rotation;
  }

  public ServerPlayer m_81375_() throws CommandSyntaxException {
    if (entity instanceof ServerPlayer player) return player;
    throw new CommandSyntaxException("A player is required to run this command here");
  }

  public void m_81352_(Component message) {
    messages.add(message.getString());
  }

  /**
   * This stub ignores broadcastToOps and only keeps the message in messages, unlike Minecraft,
   * which sends it to the source and, when the flag is set, also to operators.
   */
  public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
    messages.add(message.get().getString());
  }
}
