package com.fenvevik;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

/**
 * Persistence-free "do not change my phase" registry.
 * <p>
 * While a storm is locked, every server world tick re-asserts the stored phase in case it was changed;
 * entries whose storm can no longer be found in any of the server's levels, or has been removed, are dropped.
 */
@Mod.EventBusSubscriber(modid = WitherStormPhaseSpawner.MOD_ID)
public final class PhaseLocks
{
    private static final Map<UUID, Integer> LOCKED = new HashMap<>();

    private PhaseLocks() {}

    public static void setLocked(WitherStormEntity storm, boolean locked)
    {
        if (locked)
            LOCKED.put(storm.m_20148_(), storm.getPhase());
        else
            LOCKED.remove(storm.m_20148_());
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event)
    {
        // Acting only at END re-asserts the phase after this tick's entity updates.
        if (event.phase != TickEvent.Phase.END || event.level.f_46443_)
            return;
        // Removal goes through the iterator so entries can be dropped mid-loop without a
        // ConcurrentModificationException.
        var it = LOCKED.entrySet().iterator();
        while (it.hasNext())
        {
            var entry = it.next();
            var entity = ((ServerLevel) event.level).m_8791_(entry.getKey());
            for (ServerLevel level : ((ServerLevel) event.level).m_7654_().m_129785_())
                if (entity == null)
                    entity = level.m_8791_(entry.getKey());
            if (entity instanceof WitherStormEntity storm && !storm.m_213877_())
            {
                // setPhase is called only on a mismatch, so an unchanged storm gets no call each
                // tick.
                if (storm.getPhase() != entry.getValue())
                    storm.setPhase(entry.getValue());
            }
            else
            {
                it.remove();
            }
        }
    }
}
