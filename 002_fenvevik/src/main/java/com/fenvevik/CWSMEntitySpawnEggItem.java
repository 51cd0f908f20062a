/*
 * Spawns the entity registered under a fixed id when a player uses the item on a block. The entity
 * is placed beside the clicked face and turned to the user's rotation. On a client-side level the
 * method only reports success, while the server looks up the type, creates the entity and spawns
 * it, returning FAIL at any step that yields nothing.
 */
package com.fenvevik;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class CWSMEntitySpawnEggItem extends Item
{
    private final ResourceLocation entityId;

    public CWSMEntitySpawnEggItem(ResourceLocation entityId, Item.Properties properties)
    {
        super(properties);
        this.entityId = entityId;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context)
    {
        if (!(context.m_43725_() instanceof ServerLevel level))
            return InteractionResult.SUCCESS;

        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(this.entityId);
        if (type == null)
            return InteractionResult.FAIL;

        Entity entity = type.m_20615_(level);
        if (entity == null)
            return InteractionResult.FAIL;

        // The entity goes into the block next to the clicked face, so clicking the top of a block
        // at y=64 puts it at y=65.
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        Vec3 center = Vec3.m_82539_(pos);
        entity.m_7678_(center.f_82479_, center.f_82480_, center.f_82481_, context.m_7074_(), 0.0F);

        if (!level.m_7967_(entity))
            return InteractionResult.FAIL;

        // One item is used up only after a successful spawn, and not when the user is a player
        // whose f_35937_ ability flag is set.
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)
            context.m_43722_().m_41774_(1);

        return InteractionResult.CONSUME;
    }
}
