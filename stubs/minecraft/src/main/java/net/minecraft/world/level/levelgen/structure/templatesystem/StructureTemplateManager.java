// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Reads a template from data/&lt;namespace&gt;/structures/&lt;path&gt;.txt on the classpath: a line "x y z block id"
 * for each block; lines starting with # are comments.
 */
public class StructureTemplateManager {
  public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
    String name = "data/" + id.namespace() + "/structures/" + id.path() + ".txt";
    InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
    if (in == null) return Optional.empty();
    Map<BlockPos, Block> blocks = new LinkedHashMap<>();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
      for (String line; (line = reader.readLine()) != null; ) {
        if (line.isBlank() || line.startsWith("#")) continue;
        String[] w = line.trim().split("\\s+");
        blocks.put(new BlockPos(Integer.parseInt(w[0]), Integer.parseInt(w[1]), Integer.parseInt(w[2])), new Block(ResourceLocation.m_135820_(w[3])));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return Optional.of(new StructureTemplate(blocks));
  }
}
