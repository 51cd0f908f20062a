// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.Entity;

/** A world; a client's copy has f_46443_ set. */
public class Level {
  public final boolean f_46443_;
  public final Map<UUID, Entity> entities = new LinkedHashMap<>();

  public Level(boolean clientSide) {
    f_46443_ = clientSide;
  }
}
