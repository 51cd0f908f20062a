// Stand-in for the host Wither Storm mod, written from this project's call sites; not the real mod.
package nonamecrackers2.witherstormmod.common.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The storm: its phase (0 to 7), how many entities it has consumed, playing dead, and its consumption lock. */
public class WitherStormEntity extends Entity {
  private int phase;
  private int consumedEntities;
  private boolean playingDead;
  private boolean consumptionLocked;

  public WitherStormEntity(EntityType<?> type, Level level) {
    super(type, level);
  }

  public int getPhase() {
    return phase;
  }

  public boolean setPhase(int phase) {
    return setPhase(phase, 0);
  }

  /** False, and nothing changed, for a phase outside 0 to 7. */
  public boolean setPhase(int phase, int consumedEntities) {
    if (phase < 0 || phase > 7) return false;
    this.phase = phase;
    this.consumedEntities = consumedEntities;
    return true;
  }

  /** Stand-in numbers: 100 more consumed entities for each phase. */
  public int getConsumptionAmountForPhase(int phase) {
    return 100 * (phase + 1);
  }

  /** Stand-in numbers: halfway to the phase's consumption amount. */
  public int getSubPhaseRequirement(int phase) {
    return getConsumptionAmountForPhase(phase) / 2;
  }

  /** The storm blows up and then plays dead. */
  public void explode() {
    playingDead = true;
  }

  public boolean isPlayingDead() {
    return playingDead;
  }

  public boolean isDeadOrPlayingDead() {
    return !m_6084_() || playingDead;
  }

  public void reviveFromPlayingDead() {
    playingDead = false;
  }

  public void makeConsumptionLocked(boolean locked) {
    consumptionLocked = locked;
  }

  @Override
  public String toString() {
    return super.toString() + ", phase " + phase + ", consumed " + consumedEntities + (playingDead ? ", playing dead" : "")
        + (consumptionLocked ? ", consumption locked" : "");
  }
}
