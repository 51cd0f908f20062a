/*
 * Spawns a Wither Storm in the egg's fixed phase when a player uses the item on a block, placing
 * it beside the clicked face. Only a server level does the work, and a client returns SUCCESS at
 * once. On the server, any failure to create, configure or add the storm returns FAIL and keeps
 * the item.
 */
package com.fenvevik;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

public class PhaseSpawnEggItem extends Item
{
    private final String phase;

    public PhaseSpawnEggItem(String phase, Item.Properties properties)
    {
        super(properties);
        this.phase = phase;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context)
    {
        if (!(context.m_43725_() instanceof ServerLevel level))
            return InteractionResult.SUCCESS;

        WitherStormEntity storm = PhaseUtil.createWitherStorm(level);
        if (storm == null)
            return InteractionResult.FAIL;

        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        Vec3 center = Vec3.m_82539_(pos);

        storm.m_7678_(
            center.f_82479_,
            center.f_82480_,
            center.f_82481_,
            context.m_7074_(),
            0.0F);

        // The phase is applied before the storm joins the level, so an unknown phase string spawns
        // nothing.
        if (!PhaseUtil.configurePhase(storm, this.phase))
            return InteractionResult.FAIL;

        if (!level.m_7967_(storm))
            return InteractionResult.FAIL;

        // The stack shrinks by one only after the storm has been added, and not for a player whose
        // f_35937_ ability flag is set.
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)
            context.m_43722_().m_41774_(1);

        return InteractionResult.CONSUME;
    }
}
