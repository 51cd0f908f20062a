// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.resources;

public record ResourceKey(ResourceLocation m_135782_) {}
