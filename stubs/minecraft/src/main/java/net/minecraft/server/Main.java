// Stand-in for the game's server start, written for this project: it does the host's part of loading
// the mods, then runs a console. Not the real game.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
  private Main() {}

  /** The arguments are extra entity type ids, registered as plain entities; each input line is handled. */
  public static void main(String[] args) throws Exception {
    MinecraftServer server = start(args);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      try {
        handle(server, line.trim()).forEach(System.out::println);
      } catch (RuntimeException e) {
        System.out.println("Could not run " + line + ": " + e);
      }
    }
  }

  /**
   * A fresh game: loads every classpath root holding META-INF/mods.toml (each @Mod class constructed with
   * its own mod bus, each @Mod.EventBusSubscriber class on the Forge bus), fires the registry and creative
   * tab events, starts the server, fires RegisterCommandsEvent and logs in the op player Dev.
   */
  public static MinecraftServer start(String... entityIds) throws Exception {
    MinecraftForge.EVENT_BUS.clear();
    ForgeRegistries.ITEMS.clear();
    ForgeRegistries.ENTITY_TYPES.clear();
    for (String id : entityIds) {
      ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.m_135820_(id), new EntityType<>(Entity::new));
    }
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    List<IEventBus> modBuses = new ArrayList<>();
    for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
      for (String name : classNames(modsToml.toURI())) {
        Class<?> type = Class.forName(name, false, loader);
        if (type.isAnnotationPresent(Mod.class)) {
          IEventBus bus = new IEventBus();
          modBuses.add(bus);
          FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(bus);
          type.getConstructor().newInstance();
        }
        if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(type);
      }
    }
    modBuses.forEach(bus -> bus.post(new RegisterEvent()));
    MinecraftServer server = new MinecraftServer();
    for (ResourceKey tab : CreativeModeTabs.TABS) {
      BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
      modBuses.forEach(bus -> bus.post(event));
      server.tabs.put(tab.m_135782_(), event.items);
    }
    MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
    server.login("Dev", server.overworld(), 4);
    return server;
  }

  /** The classes in the root (a folder or a jar) that holds this mods.toml, sorted by name. */
  private static List<String> classNames(URI modsToml) throws Exception {
    if (modsToml.getScheme().equals("jar")) {
      try {
        FileSystems.newFileSystem(modsToml, Map.of());
      } catch (FileSystemAlreadyExistsException e) {
        // opened by an earlier start
      }
    }
    Path root = Path.of(modsToml).getParent().getParent();
    try (Stream<Path> files = Files.walk(root)) {
      return files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
          .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).sorted().toList();
    }
  }

  /**
   * One console line as the player Dev: a command, "use <item id> <x> <y> <z>" (the item used on the top
   * of that block), "gamemode creative|survival", "tick", "tab <tab id>" or "state". Returns what it prints.
   */
  public static List<String> handle(MinecraftServer server, String line) {
    ServerPlayer dev = server.players.get(0);
    String[] words = line.split("\\s+");
    List<String> out = new ArrayList<>();
    switch (words[0]) {
      case "use" -> {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(words[1]));
        if (item == null) return List.of("Unknown item " + words[1]);
        ItemStack stack = new ItemStack(item, 1);
        BlockPos pos = new BlockPos(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
        out.add(item.m_6225_(new UseOnContext(dev.m_284548_(), dev, stack, pos, Direction.UP)) + ", " + stack.count + " left");
      }
      case "gamemode" -> {
        dev.m_150110_().f_35937_ = words[1].equals("creative");
        out.add("Game mode " + words[1]);
      }
      case "tick" -> server.tick();
      case "tab" -> server.tabs.getOrDefault(ResourceLocation.m_135820_(words[1]), List.of())
          .forEach(item -> out.add(String.valueOf(ForgeRegistries.ITEMS.getKey(item))));
      case "state" -> server.levels.values().forEach(level -> {
        out.add(level.id + ":");
        level.entities.values().forEach(entity -> out.add("  " + entity));
        level.blocks.forEach((pos, block) -> out.add("  block " + pos.x() + " " + pos.y() + " " + pos.z() + " " + block));
        level.capabilities.forEach((capability, data) -> out.add("  " + capability.name() + ": " + data));
      });
      default -> {
        CommandSourceStack source = dev.createCommandSourceStack();
        server.run(source, line);
        out.addAll(source.messages);
      }
    }
    return out;
  }
}
