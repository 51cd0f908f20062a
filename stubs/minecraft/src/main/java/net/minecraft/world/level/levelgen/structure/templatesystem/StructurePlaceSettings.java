// Stand-in for Minecraft, written from this project's call sites; not the real game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {}
