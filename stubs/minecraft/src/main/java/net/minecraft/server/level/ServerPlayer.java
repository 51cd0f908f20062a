// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Entity {
  private final String name;
  private final int permission;
  private final Abilities abilities = new Abilities();

  public ServerPlayer(ServerLevel level, String name, int permission) {
    super(null, level);
    this.name = name;
    this.permission = permission;
  }

  public ServerLevel m_284548_() {
    return (ServerLevel) level();
  }

  @Override
  public Component m_7755_() {
    return Component.m_237113_(name);
  }

  public Abilities m_150110_() {
    return abilities;
  }

  /** A source for a command this player runs: at the player, with the player's permission. */
  public CommandSourceStack createCommandSourceStack() {
    return new CommandSourceStack(new Vec3(m_20185_(), m_20186_(), m_20189_()), new Vec2(m_146909_(), m_146908_()),
        m_284548_(), permission, this);
  }

  public static class Abilities {
    /** Instant build, as in creative mode. */
    public boolean f_35937_;
  }
}
