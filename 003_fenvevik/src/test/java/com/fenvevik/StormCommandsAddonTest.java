/*
 * Exercises the storm commands built for other mods' storm types, whose ids Main.start registers
 * before each test. A prefix such as ohiostorm selects a set of variants: variant 1 is the base id
 * and variant 2 its _d form. A prefix can spawn, kill, teleport and, where it has more than one
 * id, change a storm's variant. storms() reads type ids in map order, so a replaced storm shows up
 * at the end of the list.
 */
package com.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job through the mod as the stand-in host loads it, with the other mods' storm types as its arguments. */
class StormCommandsAddonTest {
    /**
     * Variant 1 of ohiostorm; variant 2 is this id with _d appended.
     */
    private static final String OHIO = "g_light_weight_wither_storm_mod:ohio_storm";

    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        // Only these three ids exist as entity types, so a prefix that needs any other id, such as
        // witherstormexe, cannot spawn.
        server = Main.start(OHIO, OHIO + "_d", "g_light_weight_wither_storm_mod:the_wither_storm");
    }

    private List<String> run(String line){
        return Main.handle(server, line);
    }

    /** The storms in the overworld, oldest first, by their type's id. */
    private List<String> storms(){
        return server.overworld().entities.values().stream().filter(e -> !(e instanceof ServerPlayer))
                .map(e -> ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString()).toList();
    }

    /** Spawns that variant and moves it to x, 64, 0. */
    private Entity spawnAt(String variant, double x){
        run("ohiostorm spawn " + variant);
        // The values are copied to get index access, and the last entity is taken as the newest.
        List<Entity> all = List.copyOf(server.overworld().entities.values());
        Entity storm = all.get(all.size() - 1);
        storm.m_7678_(x, 64, 0, 30.0F, 5.0F);
        return storm;
    }

    @Test
    void spawnPutsTheVariantFourBlocksOffOnXAndZ(){
        // Without a number, spawn uses variant 1.
        assertEquals(List.of("Spawned " + OHIO), run("ohiostorm spawn"));
        assertEquals(List.of("Spawned " + OHIO + "_d"), run("ohiostorm spawn 2"));
        assertEquals(List.of(OHIO, OHIO + "_d"), storms());
        Entity storm = server.overworld().entities.values().stream().skip(1).findFirst().orElseThrow();
        // The second entity, after the player, is the variant 2 storm at 4.5, 64.0, 4.5, four
        // blocks off on both x and z.
        assertEquals(List.of(4.5, 64.0, 4.5), List.of(storm.m_20185_(), storm.m_20186_(), storm.m_20189_()));
    }

    @Test
    void phaseReplacesStormsInPlaceNearestOnlyOrAll(){
        spawnAt("1", 3);
        spawnAt("1", 9);
        spawnAt("1", 20);
        // The storms stand at x 3, 9 and 20, so only the one at 3 is replaced. Its replacement is
        // added last, which puts the _d id at the end of storms().
        assertEquals(List.of("Changed 1 storm(s) to variant 2"), run("ohiostorm phase 2 nearest"));
        assertEquals(List.of(OHIO, OHIO, OHIO + "_d"), storms());
        Entity changed = List.copyOf(server.overworld().entities.values()).get(3);
        // Index 3 skips the player at 0. The replacement keeps the old storm's position 3, 64, 0
        // and the rotation 30, 5 set in spawnAt.
        assertEquals(List.of(3.0, 64.0, 0.0, 30.0F, 5.0F), List.of(changed.m_20185_(), changed.m_20186_(), changed.m_20189_(), changed.m_146908_(), changed.m_146909_()));

        // Without a scope, phase acts on the nearest storm, which is already variant 2, so nothing
        // changes.
        assertEquals(List.of("Nearest storm is already this variant"), run("ohiostorm phase 2"));
        // all skips the storm already at variant 2, so two change; repeated with none left to
        // change, it fails.
        assertEquals(List.of("Changed 2 storm(s) to variant 2"), run("ohiostorm phase 2 all"));
        assertEquals(List.of(OHIO + "_d", OHIO + "_d", OHIO + "_d"), storms());
        assertEquals(List.of("Could not replace the selected storm(s)"), run("ohiostorm phase 2 all"));
    }

    @Test
    void killNearestThenAll(){
        Entity near = spawnAt("1", 2);
        spawnAt("2", 30);
        spawnAt("1", 40);
        assertEquals(List.of("Removed 1 storm(s)"), run("ohiostorm kill nearest"));
        assertTrue(near.m_213877_());
        assertEquals(List.of("Removed 2 storm(s)"), run("ohiostorm kill all"));
        assertTrue(storms().isEmpty());
    }

    @Test
    void teleportAllLaysStormsInRowsOfFiveSixApart(){
        for(int i=0;i<7;i++) spawnAt("1", 10 + i);
        assertEquals(List.of("Teleported 1 storm(s)"), run("ohiostorm teleport nearest"));
        // Seven storms start at x 10 to 16; teleport nearest moves one, then teleport all places
        // all seven.
        assertEquals(List.of("Teleported 7 storm(s)"), run("ohiostorm teleport all"));
        List<Entity> nearestFirst = server.overworld().entities.values().stream().filter(e -> !(e instanceof ServerPlayer))
                .sorted((a, b) -> Double.compare(a.m_20185_() * 100 + a.m_20189_(), b.m_20185_() * 100 + b.m_20189_())).toList();
        // Storm i goes to x 0.5 + 6 × (i mod 5) and z 0.5 + 6 × (i div 5), so storms 5 and 6 begin
        // a second row at z 6.5. Sorted by x, that gives 0.5, 0.5, 6.5, 6.5, 12.5, 18.5, 24.5.
        assertEquals(List.of(0.5, 0.5, 6.5, 6.5, 12.5, 18.5, 24.5), nearestFirst.stream().map(Entity::m_20185_).toList());
        assertEquals(List.of(0.5, 6.5, 0.5, 6.5, 0.5, 0.5, 0.5), nearestFirst.stream().map(Entity::m_20189_).toList());
    }

    @Test
    void failsWithoutTheTypeOrALoadedStorm(){
        // witherstormexe needs an id that was never registered; the other three lines fail because
        // no storm of their ids is loaded.
        assertEquals(List.of("Entity not registered: g_light_weight_wither_storm_mod:wither_storm_exe"), run("witherstormexe spawn"));
        assertEquals(List.of("No matching loaded storms"), run("ohiostorm kill all"));
        assertEquals(List.of("No matching loaded storm in this dimension"), run("ohiostorm phase 2"));
        assertEquals(List.of("No matching loaded storms"), run("memefrogstorm teleport nearest"));
        assertTrue(storms().isEmpty());
    }

    @Test
    void singleIdPrefixHasNoPhaseCommand(){
        assertEquals(List.of("Spawned g_light_weight_wither_storm_mod:the_wither_storm"), run("lightweightstorm spawn 1"));
        // lightweightstorm has spawn but no phase node, so dispatch stops at the word phase.
        assertEquals(List.of("Unknown command: phase"), run("lightweightstorm phase 1"));
    }

    @Test
    void commandsNeedPermissionLevelTwo(){
        CommandSourceStack guest = server.login("Guest", server.overworld(), 1).createCommandSourceStack();
        // Guest is below level 2, so the ohiostorm node is hidden from it and nothing spawns.
        server.run(guest, "ohiostorm spawn");
        assertEquals(List.of("Unknown command: ohiostorm"), guest.messages);
        assertTrue(storms().isEmpty());
    }
}
