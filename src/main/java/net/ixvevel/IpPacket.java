package net.ixvevel;

import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

import net.cyviren.IpHeader;

/**
 * Parsed packets store their IP header in pool. An instance made with the no-arg constructor
 * stores a queue of reusable items there instead.
 */
public abstract class IpPacket {

    // holds the queue of pooled items, or the IP header of a parsed packet
    public Object pool;

    public IpPacket() {
        pool = new ArrayDeque<Object>(20);
    }

    public IpPacket(IpHeader mIpHeader) {
        pool = mIpHeader;
    }

    /**
     * This reuses a queued item if there is one and creates one otherwise. It only works on
     * queue-backed instances; otherwise the Queue cast throws.
     */
    public Object acquire() {
        Object packet = (Object) ((Queue) pool).poll();
        if (packet == null) packet = createPacket();
        return packet;
    }

    public abstract Object createPacket();

    public void release(final Object packet) {
        // At most 20 items are kept, and items released past that are dropped.
        if (((Queue) pool).size() < 20) {
            ((Queue) pool).offer(packet);
        }
    }

    public static IpPacket parse(ByteBuffer byteBuffer) throws UnknownHostException {
        IpHeader ipHeader = new IpHeader();
        ipHeader.read(byteBuffer);

        // Standard IP protocol numbers are used here: 6 is TCP and 17 is UDP. Any other protocol
        // returns null, so callers must check for null.
        // IpHeader.read stores byte 9 of the header, the protocol number, in its ttl field
        short protocolNum = ipHeader.ttl;
        if (protocolNum == 6) {
            return new TcpPacket(ipHeader, byteBuffer);
        }
        else if (protocolNum == 17) {
            return new UdpPacket(ipHeader, byteBuffer);
        }
        else {
            return null;
        }
    }
}
