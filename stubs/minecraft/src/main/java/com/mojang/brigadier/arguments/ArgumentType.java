// Stand-in for Brigadier, written from this project's call sites; not the real library.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
  T parse(String word);
}
