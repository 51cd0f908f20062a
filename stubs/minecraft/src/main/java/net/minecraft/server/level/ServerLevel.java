// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/** A dimension of the server: its entities, the blocks set in it and the capabilities attached to it. */
public class ServerLevel extends Level {
  public final MinecraftServer server;
  public final ResourceLocation id;
  public final Map<BlockPos, Block> blocks = new LinkedHashMap<>();
  public final Map<Capability<?>, Object> capabilities = new HashMap<>();

  public ServerLevel(MinecraftServer server, ResourceLocation id) {
    super(false);
    this.server = server;
    this.id = id;
  }

  public MinecraftServer m_7654_() {
    return server;
  }

  public boolean m_7967_(Entity entity) {
    return entities.putIfAbsent(entity.m_20148_(), entity) == null;
  }

  public Entity m_8791_(UUID id) {
    return entities.get(id);
  }

  public Iterable<Entity> m_8583_() {
    return new ArrayList<>(entities.values());
  }

  /** False when the block there is already this one. */
  public boolean m_46597_(BlockPos pos, Block block) {
    return !block.equals(blocks.put(pos, block));
  }

  public StructureTemplateManager m_215082_() {
    return new StructureTemplateManager();
  }

  @SuppressWarnings("unchecked")
  public <T> LazyOptional<T> getCapability(Capability<T> capability) {
    return new LazyOptional<>((T) capabilities.get(capability));
  }
}
