// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.phys;

/** A rotation: f_82470_ is the x (pitch), f_82471_ the y (yaw). */
public class Vec2 {
  public final float f_82470_;
  public final float f_82471_;

  public Vec2(float x, float y) {
    f_82470_ = x;
    f_82471_ = y;
  }
}
