// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
  /** Null when the text is no valid id; without a namespace it is minecraft's. */
  public static ResourceLocation m_135820_(String id) {
    if (!id.matches("([a-z0-9_.-]+:)?[a-z0-9/._-]+")) return null;
    int colon = id.indexOf(':');
    return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
  }

  @Override
  public String toString() {
    return namespace + ":" + path;
  }
}
