// Stand-in for Forge, written from this project's call sites; not the real loader.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

/** Calls each listener with every posted event of its parameter's type. */
public class IEventBus {
  private record Listener(Class<?> type, Consumer<Object> handler) {}

  private final List<Listener> listeners = new ArrayList<>();

  /** A class subscribes its static @SubscribeEvent methods, an object its instance ones. */
  public void register(Object target) {
    boolean isClass = target instanceof Class;
    Object owner = isClass ? null : target;
    for (Method method : isClass ? ((Class<?>) target).getMethods() : target.getClass().getMethods()) {
      if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
        listeners.add(new Listener(method.getParameterTypes()[0], event -> {
          try {
            method.invoke(owner, event);
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
          }
        }));
      }
    }
  }

  @SuppressWarnings("unchecked")
  public <T> void addListener(Consumer<T> listener) {
    listeners.add(new Listener(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), (Consumer<Object>) listener));
  }

  public void post(Object event) {
    for (Listener listener : List.copyOf(listeners)) {
      if (listener.type.isInstance(event)) listener.handler.accept(event);
    }
  }

  public void clear() {
    listeners.clear();
  }
}
