/*
 * Keeps key/value pairs in insertion order as a doubly linked chain of immutable nodes, with head,
 * tail and size maintained by append and remove. Lookup walks the chain comparing keys with
 * equals, so it is linear. Both iterator kinds it hands out register in a weak-keyed listener map,
 * and remove() notifies each registered iterator before unlinking a node so a live iterator can
 * step around it.
 */
package app.lru;

import app.callback.StringBuilders;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>>
{
	public Node<K, V> head;
	public Node<K, V> tail;
	/**
	 * Weak keys let iterators that are no longer referenced elsewhere be collected without
	 * explicit unregistration.
	 */
	public WeakHashMap<EntryRemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();
	public int size = 0;
	
	@Override
	public boolean equals( Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof IterableLinkedMap))
		{
			return false;
		}
		IterableLinkedMap<?, ?> map = (IterableLinkedMap<?, ?>) obj;
		if (size != map.size)
		{
			return false;
		}
		Iterator<Map.Entry<K, V>> iterator = iterator();
		Iterator<?> otherIterator = map.iterator();
		while (iterator.hasNext() && otherIterator.hasNext())
		{
			Map.Entry<K, V> next = iterator.next();
			Object otherNext = otherIterator.next();
			// Comparison is positional, so the same pairs in another order are unequal, while
			// hashCode below sums entry hashes and ignores order.
			if ((next == null && otherNext != null) || (next != null && !next.equals(otherNext)))
			{
				return false;
			}
		}
		return !iterator.hasNext() && !otherIterator.hasNext();
}
	
	public Node<K, V> findNode(K key)
	{
		Node<K, V> node = head;
		while (node != null)
		{
			// Throws if a stored key is null; returns null when no node matches.
			if (node.key.equals(key))
			{
				break;
			}
			node = node.next;
		}
		return node;
	}
	
	public ListIteratorWithRemoval listIterator()
	{
		ListIteratorWithRemoval iterator = new ListIteratorWithRemoval();
		listeners.put(iterator, false);
		return iterator;
	}
	
	
	@Override
	public int hashCode()
	{
		int hash = 0;
		Iterator<Map.Entry<K, V>> iterator = iterator();
		while (iterator.hasNext())
		{
			hash += iterator.next().hashCode();
		}
		return hash;
	}
	
	/**
	 * Does not check for an existing key, so calling it directly can create duplicates;
	 * putIfAbsent is the path that keeps keys unique.
	 */
	public Node<K, V> append(K key, V value)
	{
		Node<K, V> v = new Node<>(key, value);
		size++;
		if (tail == null)
		{
			head = tail = v;
			return v;
		}
	
		tail.next = v;
		v.prev = tail;
		tail = v;
		return v;
	}
	
	@Override
	public Iterator<Map.Entry<K, V>> iterator()
	{
		// The iterator takes the current tail as its stop, so entries appended later are not
		// visited: with A and B present and C appended afterwards, it yields only A and B.
		AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
		listeners.put(iterator, false);
		return iterator;
	}
	
	
	public V putIfAbsent(K key, V value)
	{
		Node<K, V> node = findNode(key);
		if (node != null)
		{
			return node.value;
		}
		append(key, value);
		return null;
	}
	
	
	public V remove(K key)
	{
		Node<K, V> node = findNode(key);
		if (node == null)
		{
			return null;
		}
		size--;
		// Listeners are told before unlinking, while node.prev and node.next are still intact,
		// because the iterators follow those links to step past the removed node.
		if (!listeners.isEmpty())
		{
			for (EntryRemovalListener<K, V> listener : listeners.keySet())
			{
				listener.onEntryRemoved(node);
			}
		}
		Node<K, V> left = node.prev;
		if (left != null)
		{
			left.next = node.next;
		}
		else
		{
			head = node.next;
		}
		
		Node<K, V> right = node.next;
		if (right != null)
		{
			right.prev = left;
		}
		else
		{
			tail = left;
		}
		// Clearing the removed node's own links stops it pointing back into the chain.
		node.next = null;
		node.prev = null;
		return node.value;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = StringBuilders.startBuilder("[");
		Iterator<Map.Entry<K, V>> iterator = iterator();
		while (iterator.hasNext())
		{
			sb.append(iterator.next().toString());
			if (iterator.hasNext())
			{
				sb.append(", ");
			}
		}
		sb.append("]");
		return sb.toString();
	}
	
	public static class AscendingIterator<K, V> extends IteratorBase<K, V>
	{
		public AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd)
		{
			super(start, expectedEnd);
		}
		
		@Override
		public Node<K, V> forward(Node<K, V> entry) {
			return entry.next;
		}
		
		@Override
		public Node<K, V> backward(Node<K, V> entry) {
			return entry.prev;
		}

	}
	
	public static class DescendingIterator<K, V> extends IteratorBase<K, V>
	{

		public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd)
		{
			super(start, expectedEnd);
		}
		
		@Override
		public Node<K, V> forward(Node<K, V> entry) {
			return entry.prev;
		}
		
		@Override
		public Node<K, V> backward(Node<K, V> entry) {
			return entry.next;
		}
	}
			
	
	public static abstract class IteratorBase<K, V>  implements Iterator,EntryRemovalListener<K,V>
	{
		public Node<K, V> stop;
		public Node<K, V> cursor;
		public IteratorBase(Node<K, V> start, Node<K, V> expectedEnd)
		{
			this.stop = expectedEnd;
			this.cursor = start;
		}
		
		@Override
		public boolean hasNext()
		{
			return cursor != null;
		}
		
		public abstract Node<K, V> forward(Node<K, V> entry);
		
		public abstract Node<K, V> backward(Node<K, V> entry);
		
		@Override
		public Object next()
		{
			Node<K, V> entry = cursor;
			// After the stop node is returned the cursor becomes null, which ends iteration; a
			// null stop ends it too.
			cursor = entry != stop && stop != null ? forward(entry) : null;
			return entry;
		}
		
		@Override
		public void onEntryRemoved(Node<K, V> entry)
		{
			// Example with A, B, C, cursor on B and stop on C: removing C moves stop back to B, so
			// B is the last entry returned; removing B instead moves the cursor on to C.
			if (stop == entry && entry == cursor)
			{
				stop = null;
				cursor = null;
			}
			
			if (stop == entry)
			{
				stop = backward(stop);
			}
			
			if (cursor == entry)
			{
				cursor = cursor != stop && stop != null ? forward(cursor) : null;
			}
		}
	}
	
	public static class Node<K, V> implements Map.Entry<K, V>
	{
		public Node<K, V> next;
		public Node<K, V> prev;
		
		public final K key;
		public final V value;
		
		public Node(K key, V value)
		{
			this.key = key;
			this.value = value;
		}
		
		@Override
		public K getKey()
		{
			return key;
		}
		
		@Override
		public V getValue()
		{
			return value;
		}
		
		@Override
		public V setValue(V value)
		{
			// Nodes are immutable; changing a value means removing the key and inserting it again.
			throw new UnsupportedOperationException("An entry modification is not supported");
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			
			if (!(obj instanceof Node))
			{
				return false;
			}
			Node<?, ?> entry = (Node<?, ?>) obj;
			return this.key.equals(entry.key) && this.value.equals(entry.value);
		}
		
		@Override
		public int hashCode()
		{
			// Same formula as the Map.Entry contract; a null key or value throws here and in
			// equals.
			return key.hashCode() ^ value.hashCode();
		}
		
		@Override
		public String toString()
		{
			return key + "=" + value;
		}
	}
	
	public interface EntryRemovalListener<K, V>
	{
		void onEntryRemoved(Node<K, V> node);
	}
	
	/**
	 * Unlike the stop-based iterators, this reads head and next live, so it also sees entries
	 * appended during iteration; next() returns null once it runs past the end.
	 */
	public class ListIteratorWithRemoval implements Iterator, EntryRemovalListener<K, V>
	{
		
		public Node<K, V> cursor;
		public boolean started = true;
		
		@Override
		public void onEntryRemoved(Node<K, V> node) {
			if (node == cursor)
			{
				// Stepping back makes the next call return the removed node's successor; with no
				// previous node, started is reset so next() returns the new head, e.g. removing A
				// from A, B, C while on A makes next() return B.
				cursor = cursor.prev;
				started = cursor == null;
			}
		}
		
		@Override
		public boolean hasNext()
		{
			if (started)
			{
				return head != null;
			}
			return cursor != null && cursor.next != null;
		}
		
		@Override
		public Object next()
		{
			if (started)
			{
				started = false;
				cursor = head;
			}
			else
			{
				cursor = cursor != null ? cursor.next : null;
			}
			return cursor;
		}
	}
}
