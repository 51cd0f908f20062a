/*
 * Drives each witherstorm subcommand and the spawn eggs through a fresh server per test: lines are
 * typed with run, then the replies, storms, blocks and players are read back. Storms are found by
 * filtering the overworld's entities. summonAt takes the newest storm and moves it along x, so
 * distance from Dev, the server's first player, decides which storm is nearest. Most tests check
 * both the reply, including its count of affected storms, and the state of the world afterwards.
 */
package com.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

/** Each job through the mod as the stand-in host loads it, typed as the console's player Dev. */
class PhaseCommandsTest
{
    /**
     * One literal per label. As the expected phase lists show, a fractional label maps to the
     * whole phase below it.
     */
    private static final String[] LABELS = {"0", "1", "2", "3", "4", "4.5", "5", "5.25", "5.5", "6", "6.5", "7", "7.5"};

    private MinecraftServer server;
    private ServerPlayer dev;

    /**
     * Each test gets its own server, so storms, blocks and players never carry over between tests.
     */
    @BeforeEach
    void start() throws Exception
    {
        server = Main.start();
        dev = server.players.get(0);
    }

    private List<String> run(String line)
    {
        return Main.handle(server, line);
    }

    private List<WitherStormEntity> storms()
    {
        return server.overworld().entities.values().stream()
            .filter(WitherStormEntity.class::isInstance).map(WitherStormEntity.class::cast).toList();
    }

    /** Summons one storm per label and moves it to x, 64, 0. */
    private WitherStormEntity summonAt(String label, double x)
    {
        run("witherstorm summon phase " + label);
        // The last storm in the map is taken as the one just summoned.
        WitherStormEntity storm = storms().get(storms().size() - 1);
        storm.m_6021_(x, 64, 0);
        return storm;
    }

    @Test
    void summonsEveryLabelAtTheSourcePositionAndRotation()
    {
        // Dev is moved and turned first, which shows that a summon copies both position and
        // rotation from its source.
        dev.m_7678_(3.5, 70, -2.5, 90.0F, 10.0F);
        for (String label : LABELS)
            assertEquals(List.of("Spawned Wither Storm phase " + label + "."), run("witherstorm summon phase " + label));

        List<WitherStormEntity> storms = storms();
        assertEquals(List.of(0, 1, 2, 3, 4, 4, 5, 5, 5, 6, 6, 7, 7), storms.stream().map(WitherStormEntity::getPhase).toList());
        WitherStormEntity storm = storms.get(5);
        // Index 5 is label 4.5, which keeps Dev's 3.5, 70, -2.5 and rotation 90, 10.
        assertEquals(List.of(3.5, 70.0, -2.5, 90.0F, 10.0F), List.of(storm.m_20185_(), storm.m_20186_(), storm.m_20189_(), storm.m_146908_(), storm.m_146909_()));
        // Label 4.5 sets consumed one above the sub-phase requirement of phase 4. At index 8,
        // label 5.5 sets it one above the consumption amount of phase 5. Both thresholds are read
        // from the same storm.
        assertTrue(storm.toString().endsWith("phase 4, consumed " + (storm.getSubPhaseRequirement(4) + 1)));
        assertTrue(storms.get(8).toString().endsWith("phase 5, consumed " + (storm.getConsumptionAmountForPhase(5) + 1)));
    }

    @Test
    void unknownLabelFailsAndSpawnsNothing()
    {
        // Each label is its own literal, so 5.75 matches none of them and fails at dispatch before
        // it can reach configurePhase.
        assertEquals(List.of("Unknown command: 5.75"), run("witherstorm summon phase 5.75"));
        // A storm built by createWitherStorm is not added to the level, as the empty storm list
        // afterwards confirms.
        WitherStormEntity storm = PhaseUtil.createWitherStorm(server.overworld());
        assertFalse(PhaseUtil.configurePhase(storm, "5.75"));
        assertTrue(storms().isEmpty());
    }

    @Test
    void explodeSkipsStormsAtPhaseThreeOrBelowAndPlayingDeadOnes()
    {
        WitherStormEntity low = summonAt("3", 0);
        WitherStormEntity high = summonAt("4", 1);
        // The phase 6 storm is already playing dead before the command runs.
        summonAt("6", 2).explode();
        // Only the phase 4 storm counts: phase 3 is too low, and the phase 6 storm is already
        // playing dead.
        assertEquals(List.of("Triggered Formidi-Bomb-style explosion on 1 Wither Storm(s)."), run("witherstorm explode all"));
        assertTrue(high.isPlayingDead());
        assertFalse(low.isPlayingDead());
    }

    @Test
    void reviveCountsOnlyPlayingDeadStorms()
    {
        summonAt("5", 0).explode();
        summonAt("5", 1);
        // Of the two phase 5 storms only the exploded one is playing dead, so revive reports 1,
        // and afterwards no storm is playing dead.
        assertEquals(List.of("Revived 1 playing-dead Wither Storm(s)."), run("witherstorm revive all"));
        assertTrue(storms().stream().noneMatch(WitherStormEntity::isPlayingDead));
    }

    @Test
    void killNearestThenAll()
    {
        WitherStormEntity near = summonAt("1", 2);
        summonAt("1", 30);
        summonAt("1", 40);
        // The storm at x 2 is nearest to Dev; kill all then finds the two that are left.
        assertEquals(List.of("Killed 1 Wither Storm(s)."), run("witherstorm kill nearest"));
        assertTrue(near.m_213877_());
        assertEquals(List.of("Killed 2 Wither Storm(s)."), run("witherstorm kill all"));
        assertTrue(storms().isEmpty());
    }

    @Test
    void phaseSetAllAndNearest()
    {
        WitherStormEntity near = summonAt("0", 2);
        WitherStormEntity far = summonAt("0", 30);
        // The reply echoes label 6.5 while both storms get phase 6. The later nearest set then
        // changes only the storm at x 2, to phase 2.
        assertEquals(List.of("Set 2 Wither Storm(s) to phase 6.5."), run("witherstorm phase set all 6.5"));
        assertEquals(List.of("Set 1 Wither Storm(s) to phase 2."), run("witherstorm phase set nearest 2"));
        assertEquals(List.of(2, 6), List.of(near.getPhase(), far.getPhase()));
    }

    @Test
    void lockReassertsThePhaseAtTheNextTickAndUnlockReleasesIt()
    {
        WitherStormEntity storm = summonAt("4", 0);
        assertEquals(List.of("Locked phase evolution for 1 Wither Storm(s)."), run("witherstorm phase lock nearest"));
        // Locking does not stop set from changing the phase at once.
        run("witherstorm phase set all 6");
        assertEquals(6, storm.getPhase());
        run("tick");
        // On the next tick the lock restores phase 4, and the storm reports its consumption as
        // locked.
        assertEquals(4, storm.getPhase());
        assertTrue(storm.toString().endsWith("consumption locked"));

        // Another level ticking, here the Bowels, keeps the lock of a storm that is not in it.
        run("witherstorm bowels new nearest");
        run("tick");
        run("witherstorm phase set all 6");
        run("tick");
        assertEquals(4, storm.getPhase());

        assertEquals(List.of("Unlocked phase evolution for 1 Wither Storm(s)."), run("witherstorm phase unlock all"));
        run("witherstorm phase set all 6");
        // After unlock, the phase that was set survives a tick.
        run("tick");
        assertEquals(6, storm.getPhase());
    }

    @Test
    void bowelsNewCompletesTheOldInstanceAndPreparesAFreshOne()
    {
        WitherStormEntity storm = summonAt("5", 0);
        // Run twice for one storm, the command must leave the bowels manager holding the first
        // instance, its completion, and then a second instance set up with its arena prepared.
        assertEquals(List.of("Created fresh Bowels for 1 Wither Storm(s)."), run("witherstorm bowels new all"));
        assertEquals(List.of("Created fresh Bowels for 1 Wither Storm(s)."), run("witherstorm bowels new nearest"));
        String instance = "instance of " + storm.m_20148_() + " set up in witherstormmod:bowels, arena prepared";
        List<String> state = run("state");
        // Only the last line of the state dump is compared, and that line is the bowels manager's
        // entry.
        assertEquals("  witherstormmod:bowels_manager: [" + instance + ", completed, " + instance + "]", state.get(state.size() - 1));
    }

    @Test
    void teleportStormsOntoARingAboveThePlayerButNotAcrossDimensions()
    {
        for (int i = 0; i < 4; i++)
            summonAt("2", 20 + i);
        // The four storms go to y 72, eight above Dev, on a circle of radius 8 around x 0.5, z
        // 0.5, so each squared horizontal distance must be 64.
        assertEquals(List.of("Teleported 4 Wither Storm(s) to Dev."), run("witherstorm teleport all to Dev"));
        for (WitherStormEntity storm : storms())
        {
            assertEquals(72.0, storm.m_20186_());
            assertEquals(64.0, Math.pow(storm.m_20185_() - 0.5, 2) + Math.pow(storm.m_20189_() - 0.5, 2), 1e-9);
        }

        // Alex logs in at the Nether with permission 0. The nearest storm is in the overworld, so
        // the teleport is refused with the same-dimension message.
        server.login("Alex", server.level(new ResourceLocation("minecraft", "the_nether")), 0);
        assertEquals(List.of("For this build, the target must be in the same dimension as the Wither Storm(s)."), run("witherstorm teleport nearest to Alex"));
    }

    @Test
    void teleportToNearestMovesThePlayerAboveTheStorm()
    {
        summonAt("2", 10);
        summonAt("2", 50);
        assertEquals(List.of("Teleported to the nearest Wither Storm."), run("witherstorm teleport to nearest"));
        // Dev lands four blocks above the nearer storm at x 10, not above the one at x 50.
        assertEquals(List.of(10.0, 68.0, 0.0), List.of(dev.m_20185_(), dev.m_20186_(), dev.m_20189_()));
    }

    @Test
    void playerOnlyCommandsRefuseAnotherSource()
    {
        summonAt("2", 10);
        // This source has permission 4 but no entity, so it passes the level check and is still
        // not a player.
        CommandSourceStack console = new CommandSourceStack(new Vec3(0, 0, 0), new Vec2(0, 0), server.overworld(), 4, null);
        for (String command : List.of("teleport to nearest", "setblock command_block", "place witherbeacon"))
            server.run(console, "witherstorm " + command);
        // Each of the three commands sends the same refusal once, and none of them places a block.
        assertEquals(List.of("This command must be run by a player."), console.messages.stream().distinct().toList());
        assertEquals(3, console.messages.size());
        assertTrue(server.overworld().blocks.isEmpty());
    }

    @Test
    void setblockPutsACommandBlockUnderThePlayer()
    {
        assertEquals(List.of("Placed a command block under you."), run("witherstorm setblock command_block"));
        // Dev stands in block 0 64 0, so the command block goes to 0 63 0.
        assertEquals(Blocks.f_50272_, server.overworld().blocks.get(new BlockPos(0, 63, 0)));
    }

    @Test
    void placeWitherbeaconPutsTheBeaconUnderThePlayerAndFailsWithoutTheTemplate()
    {
        assertEquals(List.of("Placed a maxed Withered Beacon with all 4 supporters."), run("witherstorm place witherbeacon"));
        assertEquals("minecraft:beacon", server.overworld().blocks.get(new BlockPos(0, 63, 0)).toString());

        server.overworld().blocks.clear();
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // A loader with no parent but the bootstrap loader cannot find the beacon template, so the
        // command must fail and, as the last check shows, place no block at all.
        thread.setContextClassLoader(new ClassLoader(null) {});
        try
        {
            assertEquals(List.of("Could not load CWSM's maxed Withered Beacon structure."), run("witherstorm place witherbeacon"));
        }
        finally
        {
            thread.setContextClassLoader(loader);
        }
        assertTrue(server.overworld().blocks.isEmpty());
    }

    @Test
    void phaseEggsSpawnAConfiguredStormAndTakeOneItemUnlessCreative()
    {
        for (String label : LABELS)
            assertEquals(List.of("CONSUME, 0 left"), run("use witherstormphasespawner:phase_" + label.replace('.', '_') + "_spawn_egg 2 63 -1"));
        assertEquals(List.of(0, 1, 2, 3, 4, 4, 5, 5, 5, 6, 6, 7, 7), storms().stream().map(WitherStormEntity::getPhase).toList());
        WitherStormEntity storm = storms().get(0);
        assertEquals(List.of(2.5, 64.5, -0.5), List.of(storm.m_20185_(), storm.m_20186_(), storm.m_20189_()));

        run("gamemode creative");
        // In creative the stack keeps its item, yet the storm is still added.
        assertEquals(List.of("CONSUME, 1 left"), run("use witherstormphasespawner:phase_7_5_spawn_egg 2 63 -1"));
        assertEquals(14, storms().size());
    }

    @Test
    void entityEggsSpawnTheHostModsCommandBlockAndHead()
    {
        // These two eggs spawn the host mod's own command block and head entities rather than a
        // Wither Storm; the head, used at x 4, stands at 4.5.
        assertEquals(List.of("CONSUME, 0 left"), run("use witherstormphasespawner:command_block_spawn_egg 0 63 0"));
        assertEquals(List.of("CONSUME, 0 left"), run("use witherstormphasespawner:wither_storm_head_spawn_egg 4 63 0"));
        // Dev is left out, so only the two hatched entities remain, in spawn order.
        List<Entity> spawned = server.overworld().entities.values().stream().filter(e -> e != dev).toList();
        assertEquals(List.of("witherstormmod:command_block", "witherstormmod:wither_storm_head"),
            spawned.stream().map(e -> ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString()).toList());
        assertEquals(4.5, spawned.get(1).m_20185_());
    }

    @Test
    void spawnEggsTabHoldsTheFifteenEggsInOrder()
    {
        List<String> eggs = run("tab minecraft:spawn_eggs");
        // The thirteen phase eggs come first, so index 5 is label 4.5, and the two entity eggs
        // close the list at 13 and 14.
        assertEquals(15, eggs.size());
        assertEquals("witherstormphasespawner:phase_4_5_spawn_egg", eggs.get(5));
        assertEquals(List.of("witherstormphasespawner:command_block_spawn_egg", "witherstormphasespawner:wither_storm_head_spawn_egg"), eggs.subList(13, 15));
        assertTrue(run("tab minecraft:combat").isEmpty());
    }

    @Test
    void commandsNeedPermissionLevelTwo()
    {
        // Guest logs in at level 1, below the required 2. The witherstorm node is hidden from it,
        // so the line fails as an unknown command and spawns nothing.
        CommandSourceStack guest = server.login("Guest", server.overworld(), 1).createCommandSourceStack();
        server.run(guest, "witherstorm summon phase 4");
        assertEquals(List.of("Unknown command: witherstorm"), guest.messages);
        assertTrue(storms().isEmpty());
    }
}
