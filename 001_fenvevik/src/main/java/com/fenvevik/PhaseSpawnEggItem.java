/*
 * Item that, when used on a block on the server, spawns the entity for its fixed phase string. It
 * follows the same create, position, configure and add sequence as the summon command.
 */
package com.fenvevik;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

public class PhaseSpawnEggItem extends Item {
  private final String phase;

  public PhaseSpawnEggItem(String phase, Properties properties) {
    super(properties);
    this.phase = phase;
  }

  @Override
  public InteractionResult m_6225_(UseOnContext context) {
    // On a non-server level nothing is spawned, and SUCCESS is returned at once.
    if (!(context.m_43725_() instanceof ServerLevel level)) {
      return InteractionResult.SUCCESS;
    }

    Entity entity = PhaseUtil.createWitherStorm(level);
    if (entity == null) {
      return InteractionResult.FAIL;
    }

    // The spawn point is the clicked block position shifted by the context's m_43719_ value, and
    // the context's m_7074_ value becomes the first rotation.
    var pos = Vec3.m_82539_(context.m_8083_().m_121945_(context.m_43719_()));
    entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, context.m_7074_(), 0.0F);
    if (!PhaseUtil.configurePhase(entity, phase)) {
      return InteractionResult.FAIL;
    }

    level.m_7967_(entity);
    // The stack shrinks by one when there is no player, or when the player's f_35937_ flag is
    // false.
    if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
      context.m_43722_().m_41774_(1);
    }
    return InteractionResult.CONSUME;
  }
}
