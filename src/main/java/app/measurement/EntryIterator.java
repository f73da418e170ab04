/*
 * Iterates a SmartMap's entries in two phases: first the indexed entryList by position, then the
 * overflow map through an entry-set iterator that is created lazily on first use. One index tracks
 * progress across both phases and keeps rising past the list size.
 */
package app.measurement;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
   public boolean canRemove;
   public Iterator entryIterator;
   /**
    * Starts at -1 so the first next() reads position 0.
    */
   public int index;
   public final SmartMap map;

   public EntryIterator(SmartMap map, DefaultMarker marker) {
      this.map = map;
      this.index = -1;
   }

   public final Iterator getEntryIterator() {
      if (this.entryIterator == null) {
         this.entryIterator = this.map.overflow.entrySet().iterator();
      }

      return this.entryIterator;
   }

   @Override
   public final boolean hasNext() {
      return this.index + 1 < this.map.entryList.size() || !this.map.overflow.isEmpty() && this.getEntryIterator().hasNext();
   }

   @Override
   public final Object next() {
      this.canRemove = true;
      int nextIndex = this.index + 1;
      this.index = nextIndex;
      return nextIndex < this.map.entryList.size() ? (Map.Entry)this.map.entryList.get(this.index) : (Map.Entry)this.getEntryIterator().next();
   }

   @Override
   public final void remove() {
      // Set by next and cleared by remove, so two removes in a row throw IllegalStateException.
      if (this.canRemove) {
         this.canRemove = false;
         SmartMap owner = this.map;
         // Reads the shared counter; the value itself is not used.
         int modCount = SmartMap.modCount;
         owner.checkMutable();
         if (this.index < this.map.entryList.size()) {
            SmartMap target = this.map;
            int removedIndex = this.index;
            // Stepping back keeps the next call on the entry that shifts into the removed slot.
            // With [a,b,c], removing b at index 1 sets index to 0, so next() returns c.
            this.index = removedIndex - 1;
            target.removeAt(removedIndex);
         } else {
            this.getEntryIterator().remove();
         }
      } else {
         throw new IllegalStateException("remove() was called before next()");
      }
   }
}
