/*
 * Key-value entry owned by a SmartMap. It is ordered by its Comparable key and is equal to any
 * Map.Entry with an equal key and value, so it mixes with standard map entries. Value writes go
 * through the owner's mutability check.
 */
package app.measurement;

import java.util.Map;
import runner.Strings;

public final class SmartEntry implements Comparable, Map.Entry {
   public final SmartMap owner;
   public final Comparable key;
   public Object value;

   public SmartEntry(SmartMap owner, Map.Entry entry) {
      // The incoming key must be Comparable, or this cast throws ClassCastException.
      Comparable entryKey = (Comparable)entry.getKey();
      Object entryValue = entry.getValue();
      this.owner = owner;
      this.key = entryKey;
      this.value = entryValue;
   }

   public SmartEntry(SmartMap owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   @Override
   public final int compareTo(Object other) {
      // Ordering uses keys only; a null key here, or an argument that is not a SmartEntry, throws.
      return this.key.compareTo(((SmartEntry)other).key);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Map.Entry)) {
         return false;
      } else {
         Map.Entry otherEntry = (Map.Entry)other;
         Comparable thisKey = this.key;
         Object otherKey = otherEntry.getKey();
         boolean result;
         // Keys match when both are null or equals holds; a mismatch returns false before values
         // are compared.
         if (thisKey == null) {
            if (otherKey != null) {
               result = false;
               return result;
            }
         } else if (!thisKey.equals(otherKey)) {
            result = false;
            return result;
         }

         Object thisValue = this.value;
         Object otherValue = otherEntry.getValue();
         boolean valuesEqual;
         if (thisValue == null) {
            if (otherValue == null) {
               valuesEqual = true;
               return valuesEqual;
            }
         } else if (thisValue.equals(otherValue)) {
            valuesEqual = true;
            return valuesEqual;
         }

         valuesEqual = false;
         result = valuesEqual;
         return result;
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      Comparable currentKey = this.key;
      int keyHash;
      if (currentKey == null) {
         keyHash = 0;
      } else {
         keyHash = currentKey.hashCode();
      }

      Object currentValue = this.value;
      int valueHash = currentValue == null ? 0 : currentValue.hashCode();
      // XOR of the key and value hashes, using 0 for null, as Map.Entry requires; a null key with
      // a null value gives 0.
      return keyHash ^ valueHash;
   }

   @Override
   public final Object setValue(Object newValue) {
      SmartMap map = this.owner;
      // Reads the shared counter; the value itself is not used.
      int modCount = SmartMap.modCount;
      // The owner check runs before the write, so the value changes only after that check returns.
      map.checkMutable();
      Object oldValue = this.value;
      this.value = newValue;
      return oldValue;
   }

   @Override
   public final String toString() {
      String keyText = String.valueOf(this.key);
      String valueText = String.valueOf(this.value);
      // The length hint is the key length plus one for "=" plus the value length: key "a" and
      // value "10" give 4 and "a=10".
      int keyLength = keyText.length() + 1;
      return Strings.concat(valueText.length() + keyLength, keyText, "=", valueText);
   }
}
