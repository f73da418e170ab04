/*
 * Adds a HashMap from key to node so lookup, contains and putIfAbsent skip the linear chain walk,
 * while order and iteration stay in the parent.
 */
package app.lru;

import java.util.HashMap;

public class LinkedCache<K,V> extends IterableLinkedMap<K, V>
{
    public HashMap<K, Node<K, V>> entries = new HashMap<>();

    public boolean contains(K key)
    {
        return entries.containsKey(key);
    }
	
	@Override
    public Node<K, V> findNode(K key) {
        return entries.get(key);
    }
	
	@Override
	public V putIfAbsent(K key , V value)
    {
        Node<K, V> node = entries.get(key);
        if (node != null)
            return node.value;
        
		entries.put(key, append(key, value));
        return null;
    }
	
	@Override
	public V remove(K key)
	{
		// The map entry is dropped only after super.remove, which finds the node through that map.
		V result = super.remove(key);
		entries.remove(key);
		return result;
	}
}
