/*
 * Builds one operator-only /witherstorm command tree whose branches act on Wither Storm entities.
 * Each builder returns a literal subtree whose executes lambdas call a handler with the source and
 * an "all" or "nearest" flag. Handlers gather targets through select, which relies on storms and
 * nearest to find living storms in the source's own level. A handler reports success feedback and
 * returns how many storms it affected, while fail sends an error and returns 0.
 */
package com.fenvevik;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import nonamecrackers2.witherstormmod.WitherStormMod;
import nonamecrackers2.witherstormmod.common.capability.WitherStormBowelsManager;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.init.WitherStormModCapabilities;

public final class PhaseCommands
{
    /**
     * Each entry becomes a literal under both summon and phase set, so PhaseUtil.configurePhase
     * needs a matching case. Otherwise summon reports a spawn failure and phase set leaves that
     * storm out of its count.
     */
    private static final String[] PHASES = {"0", "1", "2", "3", "4", "4.5", "5", "5.25", "5.5", "6", "6.5", "7", "7.5"};

    private PhaseCommands()
    {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event)
    {
        // Permission level 2 is checked once on the root, so every subcommand added below inherits
        // it.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("witherstorm")
            .requires(source -> source.m_6761_(2));

        root.then(buildSummon());
        root.then(buildExplode());
        root.then(buildRevive());
        root.then(buildKill());
        root.then(buildPhaseSet());
        root.then(buildBowels());
        root.then(buildTeleport());
        root.then(buildSetBlock());
        root.then(buildPlace());

        event.getDispatcher().register(root);
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildSummon()
    {
        LiteralArgumentBuilder<CommandSourceStack> phases = Commands.m_82127_("phase");

        // The enhanced-for variable is effectively final in each iteration, so every lambda
        // captures its own string; /witherstorm summon phase 4.5 calls summonPhase with "4.5".
        for (String phase : PHASES)
        {
            phases.then(Commands.m_82127_(phase)
                .executes(context -> summonPhase(context.getSource(), phase)));
        }

        return Commands.m_82127_("summon")
            .then(phases);
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildExplode()
    {
        return Commands.m_82127_("explode")
            .then(Commands.m_82127_("all")
                .executes(context -> explode(context.getSource(), false)))
            .then(Commands.m_82127_("nearest")
                .executes(context -> explode(context.getSource(), true)));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildRevive()
    {
        return Commands.m_82127_("revive")
            .then(Commands.m_82127_("all")
                .executes(context -> revive(context.getSource(), false)))
            .then(Commands.m_82127_("nearest")
                .executes(context -> revive(context.getSource(), true)));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildKill()
    {
        return Commands.m_82127_("kill")
            .then(Commands.m_82127_("all")
                .executes(context -> kill(context.getSource(), false)))
            .then(Commands.m_82127_("nearest")
                .executes(context -> kill(context.getSource(), true)));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildPhaseSet()
    {
        LiteralArgumentBuilder<CommandSourceStack> all = Commands.m_82127_("all");
        LiteralArgumentBuilder<CommandSourceStack> nearest = Commands.m_82127_("nearest");

        // The same phase literals hang under two parents, giving paths such as phase set nearest
        // 5.25, where the boolean given to setPhase chooses nearest-only.
        for (String phase : PHASES)
        {
            all.then(Commands.m_82127_(phase)
                .executes(context -> setPhase(context.getSource(), false, phase)));

            nearest.then(Commands.m_82127_(phase)
                .executes(context -> setPhase(context.getSource(), true, phase)));
        }

        // lock and unlock sit directly under phase, not under set, and differ only in the last
        // argument to setPhaseLock.
        LiteralArgumentBuilder<CommandSourceStack> lock = Commands.m_82127_("lock")
            .then(Commands.m_82127_("all")
                .executes(context -> setPhaseLock(context.getSource(), false, true)))
            .then(Commands.m_82127_("nearest")
                .executes(context -> setPhaseLock(context.getSource(), true, true)));

        LiteralArgumentBuilder<CommandSourceStack> unlock = Commands.m_82127_("unlock")
            .then(Commands.m_82127_("all")
                .executes(context -> setPhaseLock(context.getSource(), false, false)))
            .then(Commands.m_82127_("nearest")
                .executes(context -> setPhaseLock(context.getSource(), true, false)));

        return Commands.m_82127_("phase")
            .then(Commands.m_82127_("set")
                .then(all)
                .then(nearest))
            .then(lock)
            .then(unlock);
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildBowels()
    {
        return Commands.m_82127_("bowels")
            .then(Commands.m_82127_("new")
                .then(Commands.m_82127_("all")
                    .executes(context -> freshBowels(context.getSource(), false)))
                .then(Commands.m_82127_("nearest")
                    .executes(context -> freshBowels(context.getSource(), true))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildTeleport()
    {
        // The target argument selects exactly one player, resolved to a ServerPlayer only when the
        // command runs.
        LiteralArgumentBuilder<CommandSourceStack> all = Commands.m_82127_("all")
            .then(Commands.m_82127_("to")
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                    .executes(context -> teleportStormsTo(
                        context.getSource(),
                        false,
                        EntityArgument.m_91474_(context, "target")))));

        LiteralArgumentBuilder<CommandSourceStack> nearest = Commands.m_82127_("nearest")
            .then(Commands.m_82127_("to")
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                    .executes(context -> teleportStormsTo(
                        context.getSource(),
                        true,
                        EntityArgument.m_91474_(context, "target")))));

        // The separate "to nearest" branch moves the calling player to a storm, the reverse of the
        // all and nearest branches, which move storms to a player.
        return Commands.m_82127_("teleport")
            .then(all)
            .then(nearest)
            .then(Commands.m_82127_("to")
                .then(Commands.m_82127_("nearest")
                    .executes(context -> teleportPlayerToNearest(context.getSource()))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildSetBlock()
    {
        return Commands.m_82127_("setblock")
            .then(Commands.m_82127_("command_block")
                .executes(context -> setCommandBlock(context.getSource())));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildPlace()
    {
        return Commands.m_82127_("place")
            .then(Commands.m_82127_("witherbeacon")
                .executes(context -> placeMaxedBeacon(context.getSource())));
    }

    private static int summonPhase(CommandSourceStack source, String phase)
    {
        ServerLevel level = source.m_81372_();
        // The storm is created, positioned and given its phase before it is added to the level, so
        // a rejected phase leaves no entity behind.
        WitherStormEntity storm = PhaseUtil.createWitherStorm(level);

        if (storm == null)
            return fail(source, "Could not create a Wither Storm.");

        // The storm takes the command source's position, and its facing comes from the source's
        // rotation.
        storm.m_7678_(
            source.m_81371_().f_82479_,
            source.m_81371_().f_82480_,
            source.m_81371_().f_82481_,
            source.m_81376_().f_82471_,
            source.m_81376_().f_82470_);

        if (!PhaseUtil.configurePhase(storm, phase))
            return fail(source, "Could not spawn phase " + phase + ".");

        if (!level.m_7967_(storm))
            return fail(source, "Could not spawn phase " + phase + ".");

        source.m_288197_(() -> Component.m_237113_("Spawned Wither Storm phase " + phase + "."), true);
        return 1;
    }

    private static int explode(CommandSourceStack source, boolean nearestOnly)
    {
        List<WitherStormEntity> storms = select(source, nearestOnly);

        if (storms.isEmpty())
            return fail(source, "No Wither Storm found.");

        int count = 0;

        for (WitherStormEntity storm : storms)
        {
            // Storms at phase 3 or below, and dead or playing-dead ones, are skipped and not
            // counted, so with storms at phases 2 and 5 the command reports 1.
            if (storm.getPhase() > 3 && !storm.isDeadOrPlayingDead())
            {
                storm.explode();
                count++;
            }
        }

        // A copy is needed because the message lambda may capture only effectively final locals,
        // and count changes in the loop.
        int done = count;
        source.m_288197_(() -> Component.m_237113_("Triggered Formidi-Bomb-style explosion on " + done + " Wither Storm(s)."), true);
        return count;
    }

    private static int revive(CommandSourceStack source, boolean nearestOnly)
    {
        List<WitherStormEntity> storms = select(source, nearestOnly);

        if (storms.isEmpty())
            return fail(source, "No Wither Storm found.");

        int count = 0;

        for (WitherStormEntity storm : storms)
        {
            // Only storms that are playing dead are revived; with none, the message says 0 and the
            // command returns 0 without an error.
            if (storm.isPlayingDead())
            {
                storm.reviveFromPlayingDead();
                count++;
            }
        }

        int done = count;
        source.m_288197_(() -> Component.m_237113_("Revived " + done + " playing-dead Wither Storm(s)."), true);
        return count;
    }

    private static int kill(CommandSourceStack source, boolean nearestOnly)
    {
        List<WitherStormEntity> storms = select(source, nearestOnly);

        if (storms.isEmpty())
            return fail(source, "No Wither Storm found.");

        // Every selected storm is killed whatever its phase or state, so the reported count is
        // simply the selection size.
        for (WitherStormEntity storm : storms)
            storm.m_6074_();

        source.m_288197_(() -> Component.m_237113_("Killed " + storms.size() + " Wither Storm(s)."), true);
        return storms.size();
    }

    private static int setPhase(CommandSourceStack source, boolean nearestOnly, String phase)
    {
        List<WitherStormEntity> storms = select(source, nearestOnly);

        if (storms.isEmpty())
            return fail(source, "No Wither Storm found.");

        int count = 0;

        for (WitherStormEntity storm : storms)
        {
            // Only storms for which configurePhase returned true are counted; the others are left
            // out of the message without any error.
            if (PhaseUtil.configurePhase(storm, phase))
                count++;
        }

        int done = count;
        source.m_288197_(() -> Component.m_237113_("Set " + done + " Wither Storm(s) to phase " + phase + "."), true);
        return count;
    }

    private static int setPhaseLock(CommandSourceStack source, boolean nearestOnly, boolean locked)
    {
        List<WitherStormEntity> storms = select(source, nearestOnly);

        if (storms.isEmpty())
            return fail(source, "No Wither Storm found.");

        for (WitherStormEntity storm : storms)
        {
            // Both the storm's own flag and PhaseLocks are set in the same pass, so the two
            // records agree for every selected storm.
            storm.makeConsumptionLocked(locked);
            PhaseLocks.setLocked(storm, locked);
        }

        String word = locked ? "Locked" : "Unlocked";
        source.m_288197_(() -> Component.m_237113_(word + " phase evolution for " + storms.size() + " Wither Storm(s)."), true);
        return storms.size();
    }

    private static int freshBowels(CommandSourceStack source, boolean nearestOnly)
    {
        List<WitherStormEntity> storms = select(source, nearestOnly);

        if (storms.isEmpty())
            return fail(source, "No Wither Storm found.");

        // The bowels are a separate ServerLevel looked up from the source's level; if it is null,
        // nothing is changed and an error is sent.
        ServerLevel bowels = WitherStormMod.bowels(source.m_81372_());
        if (bowels == null)
            return fail(source, "The Bowels dimension is not available.");

        // The capability's Optional is turned into null so that a missing manager is reported with
        // a message rather than an exception.
        WitherStormBowelsManager manager = bowels.getCapability(WitherStormModCapabilities.BOWELS_MANAGER)
            .resolve()
            .orElse(null);

        if (manager == null)
            return fail(source, "Could not access the Bowels manager.");

        int count = 0;

        for (WitherStormEntity storm : storms)
        {
            // Close out the existing instance before building a new one
            var old = manager.get(storm.m_20148_());
            if (old != null)
                old.setCompleted(true);

            // A storm counts only when an instance comes back; it is then added to the manager,
            // set up in the bowels level and given its arena, in that order.
            var fresh = manager.getOrCreateInstanceFor(storm);
            if (fresh != null)
            {
                manager.add(fresh);
                fresh.setup(bowels);
                manager.prepareArena(fresh, storm);
                count++;
            }
        }

        int done = count;
        source.m_288197_(() -> Component.m_237113_("Created fresh Bowels for " + done + " Wither Storm(s)."), true);
        return count;
    }

    private static int teleportStormsTo(CommandSourceStack source, boolean nearestOnly, ServerPlayer target)
    {
        List<WitherStormEntity> storms = select(source, nearestOnly);

        if (storms.isEmpty())
            return fail(source, "No Wither Storm found.");

        // Levels are compared by reference, so a target in another dimension stops the command
        // before any storm moves.
        if (target.m_284548_() != source.m_81372_())
            return fail(source, "For this build, the target must be in the same dimension as the Wither Storm(s).");

        int i = 0;

        // Several storms are spread evenly on a ring above the target
        for (WitherStormEntity storm : storms)
        {
            // Storm i of n sits at angle 2πi/n on a circle of radius 8, 8 blocks above the target;
            // four storms around a target at (0, 64, 0) land near (8, 72, 0), (0, 72, 8), (-8, 72,
            // 0) and (0, 72, -8), and a lone storm goes straight above.
            double angle = (Math.PI * 2.0D) * i / Math.max(1, storms.size());
            double radius = storms.size() > 1 ? 8.0D : 0.0D;
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;
            double y = target.m_20186_() + 8.0D;

            storm.m_6021_(x, y, z);
            i++;
        }

        source.m_288197_(() -> Component.m_237113_("Teleported " + storms.size() + " Wither Storm(s) to " + target.m_7755_().getString() + "."), true);
        return storms.size();
    }

    private static int teleportPlayerToNearest(CommandSourceStack source)
    {
        ServerPlayer player;

        try
        {
            // The player lookup throws when the source is not a player, and the catch turns that
            // into an ordinary failure message.
            player = source.m_81375_();
        }
        catch (Exception exception)
        {
            return fail(source, "This command must be run by a player.");
        }

        WitherStormEntity storm = nearest(source);

        if (storm == null)
            return fail(source, "No Wither Storm found.");

        // The player lands above the storm at its m_20206_ height h plus 2, never less than 2
        // blocks up; a storm of height 12 gives +14.
        player.m_6021_(
            storm.m_20185_(),
            storm.m_20186_() + Math.max(2.0D, storm.m_20206_() + 2.0D),
            storm.m_20189_());

        // The false flag shows this feedback only to the caller instead of broadcasting it to
        // other operators.
        source.m_288197_(() -> Component.m_237113_("Teleported to the nearest Wither Storm."), false);
        return 1;
    }

    private static int setCommandBlock(CommandSourceStack source)
    {
        ServerPlayer player;

        try
        {
            player = source.m_81375_();
        }
        catch (Exception exception)
        {
            return fail(source, "This command must be run by a player.");
        }

        // The block one below the player's block position, the one they stand on, is replaced
        // outright; a false return from the level is reported as a failure.
        BlockPos pos = player.m_20183_().m_7495_();
        boolean ok = source.m_81372_().m_46597_(pos, Blocks.f_50272_.m_49966_());

        if (!ok)
            return fail(source, "Could not place the command block.");

        source.m_288197_(() -> Component.m_237113_("Placed a command block under you."), true);
        return 1;
    }

    private static int placeMaxedBeacon(CommandSourceStack source)
    {
        ServerPlayer player;

        try
        {
            player = source.m_81375_();
        }
        catch (Exception exception)
        {
            return fail(source, "This command must be run by a player.");
        }

        ServerLevel level = source.m_81372_();
        ResourceLocation id = new ResourceLocation("witherstormmod", "beacon/beacon_maxed");

        // The template is fetched by id from the level's structure manager, and an empty Optional
        // becomes null and a failure message.
        StructureTemplate template = level.m_215082_()
            .m_230407_(id)
            .orElse(null);

        if (template == null)
            return fail(source, "Could not load CWSM's maxed Withered Beacon structure.");

        BlockPos desiredBeacon = player.m_20183_().m_7495_();
        // Shift from the wanted beacon position to the template's corner
        BlockPos origin = desiredBeacon.m_7918_(-5, -4, -5);

        // With the player's block position at (100, 64, 200), desiredBeacon is (100, 63, 200) and
        // origin is (95, 59, 195), so template offset (5, 4, 5) falls on the block underfoot. The
        // origin also serves as pivot, the default settings apply no rotation or mirror, and flag
        // 2 sends the block changes to clients.
        boolean placed = template.m_230328_(
            level,
            origin,
            origin,
            new StructurePlaceSettings(),
            RandomSource.m_216327_(),
            2);

        if (!placed)
            return fail(source, "Could not place the maxed Withered Beacon.");

        source.m_288197_(() -> Component.m_237113_("Placed a maxed Withered Beacon with all 4 supporters."), true);
        return 1;
    }

    private static List<WitherStormEntity> storms(CommandSourceStack source)
    {
        List<WitherStormEntity> result = new ArrayList<>();

        // Only entities in the source's own level are scanned, so storms in other dimensions are
        // never selected, and storms that are not alive or already removed are dropped.
        for (Entity entity : source.m_81372_().m_8583_())
        {
            if (entity instanceof WitherStormEntity storm && storm.m_6084_() && !storm.m_213877_())
                result.add(storm);
        }

        return result;
    }

    private static List<WitherStormEntity> select(CommandSourceStack source, boolean nearestOnly)
    {
        if (!nearestOnly)
            return storms(source);

        WitherStormEntity nearest = nearest(source);
        // Nearest mode returns either a one-element list or an empty list, so every caller can use
        // the same isEmpty check in both modes.
        return nearest == null ? List.of() : List.of(nearest);
    }

    private static WitherStormEntity nearest(CommandSourceStack source)
    {
        // Squared distance from the source position ranks storms in the same order as true
        // distance, without a square root.
        return storms(source).stream()
            .min(Comparator.comparingDouble(storm -> storm.m_20238_(source.m_81371_())))
            .orElse(null);
    }

    private static int fail(CommandSourceStack source, String message)
    {
        // Returning 0 makes the command's result zero, the same outcome a handler gives when it
        // changed nothing.
        source.m_81352_(Component.m_237113_(message));
        return 0;
    }
}
