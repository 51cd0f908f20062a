// Stand-in for the host Wither Storm mod, written from this project's call sites; not the real mod.
package nonamecrackers2.witherstormmod.common.init;

import net.minecraftforge.common.capabilities.Capability;
import nonamecrackers2.witherstormmod.common.capability.WitherStormBowelsManager;

public final class WitherStormModCapabilities {
  private WitherStormModCapabilities() {}

  public static final Capability<WitherStormBowelsManager> BOWELS_MANAGER = new Capability<>("witherstormmod:bowels_manager");
}
