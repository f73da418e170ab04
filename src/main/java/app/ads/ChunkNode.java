/*
 * Forms a singly linked chain of ranges, each with an optional MemoryBlock; advance releases this
 * node's block and returns the next node.
 */
package app.ads;

public final class ChunkNode {

    public final long start;

    public final long end;

    public ChunkNode next;

    public MemoryBlock block;

    public boolean initialized;

    public ChunkNode(long start, int length) {
        this.start = start;
        // Example: start 100 and length 50 give end 150; length is widened to long before the
        // addition.
        this.end = start + ((long) length);
    }

    public final ChunkNode advance() {
        this.block = null;
        ChunkNode following = this.next;
        return following;
    }
}
