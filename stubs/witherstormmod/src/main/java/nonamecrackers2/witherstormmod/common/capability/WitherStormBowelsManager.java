// Stand-in for the host Wither Storm mod, written from this project's call sites; not the real mod.
package nonamecrackers2.witherstormmod.common.capability;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

/** The Bowels level's instances, one for each storm that has been consumed into them. */
public class WitherStormBowelsManager {
  private final List<BowelsInstance> instances = new ArrayList<>();

  /** The storm's latest instance, or null. */
  public BowelsInstance get(UUID storm) {
    BowelsInstance found = null;
    for (BowelsInstance instance : instances) {
      if (instance.storm.equals(storm)) found = instance;
    }
    return found;
  }

  /** The storm's instance while it is not completed, else a new one that is not added yet. */
  public BowelsInstance getOrCreateInstanceFor(WitherStormEntity storm) {
    BowelsInstance instance = get(storm.m_20148_());
    return instance != null && !instance.completed ? instance : new BowelsInstance(storm.m_20148_());
  }

  public void add(BowelsInstance instance) {
    instances.add(instance);
  }

  public void prepareArena(BowelsInstance instance, WitherStormEntity storm) {
    instance.arenaPrepared = true;
  }

  @Override
  public String toString() {
    return instances.toString();
  }

  public static class BowelsInstance {
    private final UUID storm;
    private boolean completed;
    private boolean arenaPrepared;
    private ServerLevel level;

    BowelsInstance(UUID storm) {
      this.storm = storm;
    }

    public void setCompleted(boolean completed) {
      this.completed = completed;
    }

    public void setup(ServerLevel level) {
      this.level = level;
    }

    @Override
    public String toString() {
      return "instance of " + storm + (level == null ? "" : " set up in " + level.id) + (arenaPrepared ? ", arena prepared" : "")
          + (completed ? ", completed" : "");
    }
  }
}
