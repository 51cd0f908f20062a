// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) {}
