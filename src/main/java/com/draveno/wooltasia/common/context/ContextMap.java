package com.draveno.wooltasia.common.context;

import androidx.core.util.Consumer;

import java.util.HashMap;

public class ContextMap<T> extends HashMap<Class<? extends T>, T> {
  public void forEach(Consumer iteratee) {
    for (T value : values()) {
      iteratee.accept(value);
    }
  }

  /**
   * Keyed by class, so registering the same class again replaces the earlier value.
   */
  public void register(Class<? extends T> clazz, T value) {
    put(clazz, value);
  }

  /**
   * Typed lookup by key class, so a chained call needs no cast.
   */
  public <V extends T> V get(Class<V> clazz) {
    return clazz.cast(super.get(clazz));
  }

  public void unregister(Class<? extends T> clazz) {
    remove(clazz);
  }
}
