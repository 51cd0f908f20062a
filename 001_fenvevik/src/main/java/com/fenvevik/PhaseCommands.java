/*
 * Builds a permission-gated command tree, witherstorm → summon → phase, with one literal child per
 * supported phase string, and routes each child to summon. summon gets an entity from
 * PhaseUtil.createWitherStorm, places it at the command source's position and passes the phase
 * string to PhaseUtil.configurePhase. Only after both steps succeed does the entity go to the
 * level. Each failure sends an error to the source and returns 0, and success returns 1.
 */
package com.fenvevik;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class PhaseCommands {
  private PhaseCommands() {}

  @SubscribeEvent
  public static void register(RegisterCommandsEvent event) {
    // These labels are the exact strings that PhaseUtil.configurePhase later parses, so a new
    // literal here needs a matching branch there; WitherStormPhaseSpawner offers the same set as
    // spawn eggs.
    LiteralArgumentBuilder<CommandSourceStack> phaseRoot = Commands.m_82127_("phase");
    phaseRoot.then(Commands.m_82127_("0").executes(ctx -> summon(ctx.getSource(), "0")));
    phaseRoot.then(Commands.m_82127_("1").executes(ctx -> summon(ctx.getSource(), "1")));
    phaseRoot.then(Commands.m_82127_("2").executes(ctx -> summon(ctx.getSource(), "2")));
    phaseRoot.then(Commands.m_82127_("3").executes(ctx -> summon(ctx.getSource(), "3")));
    phaseRoot.then(Commands.m_82127_("4").executes(ctx -> summon(ctx.getSource(), "4")));
    phaseRoot.then(Commands.m_82127_("4.5").executes(ctx -> summon(ctx.getSource(), "4.5")));
    phaseRoot.then(Commands.m_82127_("5").executes(ctx -> summon(ctx.getSource(), "5")));
    phaseRoot.then(Commands.m_82127_("5.25").executes(ctx -> summon(ctx.getSource(), "5.25")));
    phaseRoot.then(Commands.m_82127_("5.5").executes(ctx -> summon(ctx.getSource(), "5.5")));
    phaseRoot.then(Commands.m_82127_("6").executes(ctx -> summon(ctx.getSource(), "6")));
    phaseRoot.then(Commands.m_82127_("6.5").executes(ctx -> summon(ctx.getSource(), "6.5")));
    phaseRoot.then(Commands.m_82127_("7").executes(ctx -> summon(ctx.getSource(), "7")));
    phaseRoot.then(Commands.m_82127_("7.5").executes(ctx -> summon(ctx.getSource(), "7.5")));

    // The phase subtree hangs under summon, so a full call reads, for example, witherstorm summon
    // phase 4.5; requires gates the whole tree on the source's m_6761_(2) check.
    event.getDispatcher().register(Commands.m_82127_("witherstorm")
        .requires(s -> s.m_6761_(2))
        .then(Commands.m_82127_("summon")
            .then(phaseRoot)));
  }

  private static int summon(CommandSourceStack source, String phase) {
    ServerLevel level = source.m_81372_();
    Entity entity = PhaseUtil.createWitherStorm(level);
    if (entity == null) {
      source.m_81352_(Component.m_237113_("Could not find Cracker's Wither Storm entity type."));
      return 0;
    }

    Vec3 pos = source.m_81371_();
    // The position is set before configuration, with both rotation values zero.
    entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0F, 0.0F);
    // On failure, the created entity is dropped without ever being passed to level.m_7967_.
    if (!PhaseUtil.configurePhase(entity, phase)) {
      source.m_81352_(Component.m_237113_("Could not configure Wither Storm phase " + phase));
      return 0;
    }

    level.m_7967_(entity);
    source.m_288197_(() -> Component.m_237113_("Summoned Wither Storm phase " + phase), true);
    return 1;
  }
}
