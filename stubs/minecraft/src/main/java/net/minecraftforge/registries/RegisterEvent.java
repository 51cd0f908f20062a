// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.registries;

/** Fired on each mod bus when the registries are filled. */
public class RegisterEvent {}
