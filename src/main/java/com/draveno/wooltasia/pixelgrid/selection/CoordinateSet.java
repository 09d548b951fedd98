/*
 * Keeps pairs of numbers as a concurrent map from each first value to a copy-on-write set of its
 * second values. add creates an inner set on first use, and the two-value remove drops a key once
 * its set empties. size counts pairs rather than keys, and coordinates and string flatten every
 * pair into two-element arrays or text.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class CoordinateSet<C extends Number> extends ConcurrentHashMap<C, Set<C>> {

  /**
   * Removes every pair found in both sets from both, so each is left with only what the other
   * lacks. For example, set1 {(1,2),(1,3)} and set2 {(1,3),(4,5)} end as {(1,2)} and {(4,5)}.
   * Removing while looping is tolerated because the inner sets iterate over snapshots.
   */
  public static <T extends Number> void difference(CoordinateSet<T> set1, CoordinateSet<T> set2) {

    for (Entry<T, Set<T>> entry : set2.entrySet()) {
      for (T c : entry.getValue()) {
        T key = entry.getKey();
        if (set1.contains(key, c)) {
          set1.remove(key, c);
          set2.remove(key, c);
        }
      }
    }

    for (Entry<T, Set<T>> entry : set1.entrySet()) {
      for (T c : entry.getValue()) {
        T key = entry.getKey();
        if (set2.contains(key, c)) {
          set2.remove(key, c);
          set1.remove(key, c);
        }
      }
    }

  }

  public void add(C c1, C c2) {
    if (!containsKey(c1)) {
      put(c1, new CopyOnWriteArraySet<C>());
    }
    get(c1).add(c2);
  }

  public boolean contains(C c1, C c2) {
    if (!containsKey(c1)) {
      return false;
    }
    return get(c1).contains(c2);
  }

  @SuppressWarnings("unchecked")
  public Collection<C[]> coordinates() {
    Collection<C[]> coordinates = new ArrayList<C[]>();

    for (Entry<C, Set<C>> entry : entrySet()) {
      for (C c : entry.getValue()) {
        C[] coord = array(entry.getKey(), c);
        coordinates.add(coord);
      }
    }

    return coordinates;
  }

  private <T> T[] array(T... nums) {
    return nums;
  }

  /**
   * Returns the removed pair as {c1, c2}, or null when it was absent.
   */
  public C[] remove(C c1, C c2) {

    if (!containsKey(c1)) {
      return null;
    }

    Set<C> set = get(c1);

    if (!set.contains(c2)) {
      return null;
    }

    set.remove(c2);

    if (set.isEmpty()) {
      remove(c1);
    }

    return array(c1, c2);
  }

  /**
   * Counts pairs, not keys: {1→{2,3}, 4→{5}} gives 3.
   */
  @Override
  public int size() {

    int size = 0;

    for (Set<C> set : values()) {
      size += set.size();
    }

    return size;

  }

  /**
   * One pair (1,2) gives "{{1,2}, }", because every pair, the last included, is followed by a
   * comma and a space.
   */
  public String string() {

    StringBuilder sb = new StringBuilder();
    sb.append("{");

    for (Entry<C, Set<C>> entry : entrySet()) {
      for (C c : entry.getValue()) {
        C c1 = entry.getKey();
        sb.append("{").append(c1).append(",").append(c).append("},").append(" ");
      }
    }

    sb.append("}");

    return sb.toString();
  }

  /**
   * Reads only the first two elements of coord, so a shorter array throws.
   */
  public boolean contains(C[] coord) {
    return contains(coord[0], coord[1]);
  }
}
