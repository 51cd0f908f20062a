/*
 * Builds a Wither Storm entity from its registered type and puts it into a phase named by a
 * string, before the caller adds it to a level. Neither helper throws on bad input.
 * createWitherStorm returns null when the type is missing or creates another kind of entity, and
 * configurePhase returns false for a phase string with no case.
 */
package com.fenvevik;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

public final class PhaseUtil
{
    private PhaseUtil()
    {
    }

    public static WitherStormEntity createWitherStorm(ServerLevel level)
    {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
            new ResourceLocation("witherstormmod", "wither_storm"));

        if (type == null)
            return null;

        Entity entity = type.m_20615_(level);
        return entity instanceof WitherStormEntity storm ? storm : null;
    }

    public static boolean configurePhase(WitherStormEntity storm, String phase)
    {
        return switch (phase)
        {
            case "0" -> storm.setPhase(0);
            case "1" -> storm.setPhase(1);
            case "2" -> storm.setPhase(2);
            case "3" -> storm.setPhase(3);
            case "4" -> storm.setPhase(4);
            // Fractional phases pass a second amount one above the storm's threshold for that
            // phase; with a sub-phase requirement of 10, "4.5" calls setPhase(4, 11), and the
            // result is whatever setPhase returns.
            case "4.5" -> storm.setPhase(4, storm.getSubPhaseRequirement(4) + 1);
            case "5" -> storm.setPhase(5);
            case "5.25" -> storm.setPhase(5, storm.getSubPhaseRequirement(5) + 1);
            case "5.5" -> storm.setPhase(5, storm.getConsumptionAmountForPhase(5) + 1);
            case "6" -> storm.setPhase(6);
            case "6.5" -> storm.setPhase(6, storm.getSubPhaseRequirement(6) + 1);
            case "7" -> storm.setPhase(7);
            case "7.5" -> storm.setPhase(7, storm.getConsumptionAmountForPhase(7) + 1);
            default -> false;
        };
    }
}
