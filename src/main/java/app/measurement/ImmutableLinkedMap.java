/*
 * A LinkedHashMap that keeps insertion order, rejects null keys and values, and can be frozen.
 * put, putAll, remove and clear throw UnsupportedOperationException once mutable is false, and
 * EMPTY is frozen when the class loads, so it is a shared empty map these methods cannot change.
 * equals and hashCode compare byte-array values by content rather than by identity.
 */
package app.measurement;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {
  public static final ImmutableLinkedMap EMPTY = new ImmutableLinkedMap();
  
  /**
   * Starts true; after it is set to false, put, putAll, remove and clear throw.
   */
  public boolean mutable = true;
  
  static {
    // Freezes the shared empty instance at class load.
    EMPTY.mutable = false;
  }
  
  public ImmutableLinkedMap() {}
  
  public ImmutableLinkedMap(Map<K, V> map) {
    super(map);
  }
  
  // Byte arrays hash by content; enum values are not supported here.
  public static int hashCodeOf(Object value) {
    if (value instanceof byte[]) {
      byte[] bytes = (byte[])value;
      Charset charset = ProtoInternal.CHARSET;
      int length = bytes.length;
      int hash = length;
      int index = 0;
      for (;index < length + 0; ++index)
        hash = hash * 31 + bytes[index];
      if (hash == 0)
        hash = 1;
      return hash;
    }
    if (value instanceof ProtoEnum)
      throw new UnsupportedOperationException();
    return value.hashCode();
  }
  
  public final void checkMutable() {
    if (!this.mutable)
      throw new UnsupportedOperationException();
  }
  
  public final void clear() {
    checkMutable();
    super.clear();
  }
  
  /**
   * An empty map returns the shared empty set rather than its own view.
   */
  public final Set<Map.Entry<K, V>> entrySet() {
    if (isEmpty())
      return (Set)Collections.emptySet();
    return super.entrySet();
  }
  
  /**
   * True for the same object, or for a Map of equal size that has every key with an equal value,
   * where byte arrays are compared with Arrays.equals. Any other object, or the first missing key
   * or differing value, gives false.
   */
  public final boolean equals(Object other) {
    if (other instanceof Map) {
      Map otherMap = (Map)other;
      boolean same = true;
      if (this != otherMap) {
        if (size() == otherMap.size()) {
          Iterator<Map.Entry<K, V>> iterator = entrySet().iterator();
          while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            if (!otherMap.containsKey(entry.getKey())) {
              same = false;
              break;
            } 
            Object value = entry.getValue();
            Object otherValue = otherMap.get(entry.getKey());
            boolean valuesEqual;
            if (value instanceof byte[] && otherValue instanceof byte[]) {
              valuesEqual = Arrays.equals((byte[])value, (byte[])otherValue);
            } else {
              valuesEqual = value.equals(otherValue);
            }
            if (!valuesEqual) {
              same = false;
              break;
            }
          } 
        } else {
          same = false;
        } 
      } 
      if (same)
        return true;
    } 
    return false;
  }
  
  /**
   * Sums valueHash ^ keyHash over all entries, so the order of entries does not matter. E.g. a key
   * hashing to 3 with value {1, 2} adds 1955 ^ 3 = 1952.
   */
  public final int hashCode() {
    int result = 0;
    Iterator<Map.Entry<K, V>> iterator = entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<K, V> entry = iterator.next();
      int keyHash = hashCodeOf(entry.getKey());
      result += hashCodeOf(entry.getValue()) ^ keyHash;
    } 
    return result;
  }
  
  /**
   * Both null checks run before insertion, so a null key or value throws NullPointerException and
   * leaves the map unchanged.
   */
  public final V put(K key, V value) {
    checkMutable();
    Charset charset = ProtoInternal.CHARSET;
    Objects.requireNonNull(key);
    Objects.requireNonNull(value);
    return (V)super.put(key, value);
  }
  
  /**
   * Every key and its value is checked before any is copied, so one null rejects the whole map and
   * nothing is added.
   */
  public final void putAll(Map<? extends K, ? extends V> map) {
    checkMutable();
    Iterator<?> iterator = map.keySet().iterator();
    while (iterator.hasNext()) {
      Object key = iterator.next();
      Charset charset = ProtoInternal.CHARSET;
      Objects.requireNonNull(key);
      Objects.requireNonNull(map.get(key));
    } 
    super.putAll(map);
  }
  
  /**
   * Like put, removal is refused once the map is frozen.
   */
  public final V remove(Object key) {
    checkMutable();
    return (V)super.remove(key);
  }
}
