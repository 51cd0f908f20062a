/*
 * Looks up the entity type witherstormmod:wither_storm and sets its phase through reflection on
 * public methods, so the other mod's classes are never referenced directly. Whole-number strings
 * call setPhase(int), and five fractional strings map to a base phase plus a consumption amount.
 * Any other input yields false.
 */
package com.fenvevik;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public final class PhaseUtil {
  private PhaseUtil() {}

  /**
   * Returns null when the registry lookup gives no type.
   */
  public static Entity createWitherStorm(ServerLevel level) {
    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
        new ResourceLocation("witherstormmod", "wither_storm"));
    return type == null ? null : type.m_20615_(level);
  }

  public static boolean configurePhase(Entity entity, String phaseText) {
    try {
      // Unparsable or null text throws a RuntimeException, which the catch turns into false. NaN
      // and infinities match no branch and also give false, while "4.50" parses equal to 4.5.
      double p = Double.parseDouble(phaseText);
      int whole = (int) Math.floor(p);
      Class<?> c = entity.getClass();

      if (p == whole) {
        // If setPhase returns no boolean, the unboxing cast throws and the result is false.
        return (boolean) c.getMethod("setPhase", int.class).invoke(entity, whole);
      }

      // Fractional phases use the base phase with a consumption amount one past the given threshold.
      if (p == 4.5) {
        // For example, if getSubPhaseRequirement(4) returns 20, phase 4 is set with amount 21.
        int amount = (int) c.getMethod("getSubPhaseRequirement", int.class).invoke(entity, 4) + 1;
        return setPhaseWithAmount(entity, 4, amount);
      }
      if (p == 5.25) {
        int amount = (int) c.getMethod("getSubPhaseRequirement", int.class).invoke(entity, 5) + 1;
        return setPhaseWithAmount(entity, 5, amount);
      }
      if (p == 5.5) {
        // Phases 5.5 and 7.5 use getConsumptionAmountForPhase instead of getSubPhaseRequirement.
        int amount = (int) c.getMethod("getConsumptionAmountForPhase", int.class).invoke(entity, 5) + 1;
        return setPhaseWithAmount(entity, 5, amount);
      }
      if (p == 6.5) {
        int amount = (int) c.getMethod("getSubPhaseRequirement", int.class).invoke(entity, 6) + 1;
        return setPhaseWithAmount(entity, 6, amount);
      }
      if (p == 7.5) {
        int amount = (int) c.getMethod("getConsumptionAmountForPhase", int.class).invoke(entity, 7) + 1;
        return setPhaseWithAmount(entity, 7, amount);
      }
    } catch (ReflectiveOperationException | RuntimeException e) {
      e.printStackTrace();
      return false;
    }
    return false;
  }

  /**
   * Prefers a two-argument setPhase. Only when that method is absent does it set the phase first
   * and then the consumed-entity count, returning the setPhase result and ignoring the other. Any
   * other reflective error propagates to configurePhase.
   */
  private static boolean setPhaseWithAmount(Entity entity, int phase, int amount) throws ReflectiveOperationException {
    Class<?> c = entity.getClass();
    try {
      return (boolean) c.getMethod("setPhase", int.class, int.class).invoke(entity, phase, amount);
    } catch (NoSuchMethodException e) {
      boolean ok = (boolean) c.getMethod("setPhase", int.class).invoke(entity, phase);
      c.getMethod("setConsumedEntities", int.class).invoke(entity, amount);
      return ok;
    }
  }
}
