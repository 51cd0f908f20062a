/*
 * Checks that each phase label yields a Wither Storm whose phase is the label's whole part,
 * whether the label is typed in the summon command, used as an egg or passed to
 * PhaseUtil.configurePhase, and that a fractional label also sets how much the storm has consumed.
 * Each test starts its own server with Main.start, sends text lines through Main.handle, then
 * reads the replies and the overworld's entities. LABELS and PHASES run in parallel, so the n-th
 * storm summoned or hatched must carry PHASES[n].
 */
package com.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import org.junit.jupiter.api.Test;

/** Each job through the mod as the stand-in host loads it, typed as the console's player Dev. */
class WitherStormPhaseSpawnerTest {
  /**
   * The thirteen accepted labels in summon and egg order. Egg ids are built from them with dots
   * turned into underscores, so 4.5 gives phase_4_5_spawn_egg.
   */
  private static final String[] LABELS = {"0", "1", "2", "3", "4", "4.5", "5", "5.25", "5.5", "6", "6.5", "7", "7.5"};
  /**
   * Expected phase for each label, index for index with LABELS: the fraction is dropped, so 5,
   * 5.25 and 5.5 all give 5.
   */
  private static final List<Integer> PHASES = List.of(0, 1, 2, 3, 4, 4, 5, 5, 5, 6, 6, 7, 7);

  /**
   * Storms in the map's iteration order, which the tests match against LABELS as spawn order.
   */
  private static List<WitherStormEntity> storms(MinecraftServer server) {
    return server.overworld().entities.values().stream()
        .filter(WitherStormEntity.class::isInstance).map(WitherStormEntity.class::cast).toList();
  }

  @Test
  void summonsEveryLabel() throws Exception {
    MinecraftServer server = Main.start();
    for (String label : LABELS) {
      assertEquals(List.of("Summoned Wither Storm phase " + label), Main.handle(server, "witherstorm summon phase " + label));
    }
    List<WitherStormEntity> storms = storms(server);
    assertEquals(PHASES, storms.stream().map(WitherStormEntity::getPhase).toList());
    WitherStormEntity storm = storms.get(0);
    // Index 12 is label 7.5 and index 7 is 5.25. Each sets consumed one above a threshold read
    // from the first storm: the consumption amount of phase 7 for 7.5, but the sub-phase
    // requirement of phase 5 for 5.25.
    assertTrue(storms.get(12).toString().endsWith("phase 7, consumed " + (storm.getConsumptionAmountForPhase(7) + 1)));
    assertTrue(storms.get(7).toString().endsWith("phase 5, consumed " + (storm.getSubPhaseRequirement(5) + 1)));
    // A storm summoned from the console takes 0.5, 64.0, 0.5.
    assertEquals(List.of(0.5, 64.0, 0.5), List.of(storm.m_20185_(), storm.m_20186_(), storm.m_20189_()));
  }

  @Test
  void phaseEggsSpawnAConfiguredStormAndTakeOneItemUnlessCreative() throws Exception {
    MinecraftServer server = Main.start();
    for (String label : LABELS) {
      String egg = "witherstormphasespawner:phase_" + label.replace('.', '_') + "_spawn_egg";
      // Outside creative, each use reports CONSUME and leaves a count of 0.
      assertEquals(List.of("CONSUME, 0 left"), Main.handle(server, "use " + egg + " 5 63 -3"));
    }
    assertEquals(PHASES, storms(server).stream().map(WitherStormEntity::getPhase).toList());
    Entity storm = storms(server).get(0);
    // Used on block 5 63 -3, the egg puts the storm at 5.5, 64.5, -2.5: x and z go to the block's
    // centre and y rises by 1.5.
    assertEquals(List.of(5.5, 64.5, -2.5), List.of(storm.m_20185_(), storm.m_20186_(), storm.m_20189_()));

    Main.handle(server, "gamemode creative");
    // In creative the use still reports CONSUME, but the stack keeps its one item, and a
    // fourteenth storm still appears.
    assertEquals(List.of("CONSUME, 1 left"), Main.handle(server, "use witherstormphasespawner:phase_4_5_spawn_egg 5 63 -3"));
    assertEquals(14, storms(server).size());
  }

  @Test
  void eggsStandInOrderInTheSpawnEggsTabOnly() throws Exception {
    MinecraftServer server = Main.start();
    List<String> expected = new ArrayList<>();
    for (String label : LABELS) {
      expected.add("witherstormphasespawner:phase_" + label.replace('.', '_') + "_spawn_egg");
    }
    // The tab must hold exactly the phase eggs, in label order.
    assertEquals(expected, Main.handle(server, "tab minecraft:spawn_eggs"));
    // Every other tab must stay empty.
    server.tabs.forEach((tab, items) -> assertEquals(tab.path().equals("spawn_eggs") ? 13 : 0, items.size()));
  }

  @Test
  void configurePhaseTakesWholeAndListedFractionalLabelsOnly() throws Exception {
    // The storm comes straight from PhaseUtil, so configurePhase is tested without any command
    // parsing.
    WitherStormEntity storm = (WitherStormEntity) PhaseUtil.createWitherStorm(Main.start().overworld());
    // Labels are matched by value, not text: 7.0 reads as phase 7 and 6.50 as the listed 6.5.
    assertTrue(PhaseUtil.configurePhase(storm, "7.0"));
    assertEquals(7, storm.getPhase());
    assertTrue(PhaseUtil.configurePhase(storm, "6.50"));
    assertTrue(storm.toString().endsWith("phase 6, consumed " + (storm.getSubPhaseRequirement(6) + 1)));
    // An unlisted fraction, a non-number and an unknown phase are each refused, and the storm
    // keeps phase 6 from the last label it accepted.
    assertFalse(PhaseUtil.configurePhase(storm, "5.75"));
    assertFalse(PhaseUtil.configurePhase(storm, "five"));
    assertFalse(PhaseUtil.configurePhase(storm, "9"));
    assertEquals(6, storm.getPhase());
  }

  @Test
  void withoutTheHostModSummonAndEggsFailAndSpawnNothing() throws Exception {
    Thread thread = Thread.currentThread();
    ClassLoader loader = thread.getContextClassLoader();
    // Hides every resource whose text declares modId="witherstormmod", so the server starts
    // without that mod. The finally block restores the previous loader even if start throws.
    thread.setContextClassLoader(new ClassLoader(loader) {
      @Override
      public Enumeration<URL> getResources(String name) throws IOException {
        List<URL> found = new ArrayList<>();
        for (URL url : Collections.list(super.getResources(name))) {
          try (InputStream in = url.openStream()) {
            if (!new String(in.readAllBytes()).contains("modId=\"witherstormmod\"")) found.add(url);
          }
        }
        return Collections.enumeration(found);
      }
    });
    MinecraftServer server;
    try {
      server = Main.start();
    } finally {
      thread.setContextClassLoader(loader);
    }
    assertEquals(List.of("Could not find Cracker's Wither Storm entity type."), Main.handle(server, "witherstorm summon phase 4"));
    // Without the entity type, the egg reports FAIL and keeps its item.
    assertEquals(List.of("FAIL, 1 left"), Main.handle(server, "use witherstormphasespawner:phase_4_spawn_egg 0 63 0"));
    // Only the player the server starts with is left in the overworld.
    assertEquals(1, server.overworld().entities.size());
  }

  @Test
  void eggOnAClientLevelSpawnsNothing() {
    // On this level the egg's handler still returns SUCCESS, but it adds no entity and the stack
    // keeps its one item.
    Level client = new Level(true);
    ItemStack stack = new ItemStack(new PhaseSpawnEggItem("4", new Item.Properties()), 1);
    assertEquals(InteractionResult.SUCCESS, stack.item.m_6225_(new UseOnContext(client, null, stack, new BlockPos(0, 63, 0), Direction.UP)));
    assertTrue(client.entities.isEmpty());
    assertEquals(1, stack.count);
  }
}
