package net.ixvevel;

import e9.j_2;

import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

import k8.k_2;
import net.cyviren.IpHeader;

/**
 * Parsed packets store their IP header in pool. An instance made with the no-arg constructor
 * stores a queue of reusable items there instead.
 */
public abstract class IpPacket {

    // holds the queue of pooled items, or the IP header of a parsed packet
    public Object pool;

    public IpPacket() {
        // makes sure the utility class is initialized before the queue is created
        char[] utilChars = j_2.a_5;
        pool = new ArrayDeque<k_2>(20);
    }

    public IpPacket(IpHeader mIpHeader) {
        pool = mIpHeader;
    }

    /**
     * This reuses a queued item if there is one and creates one otherwise. It only works on
     * queue-backed instances; otherwise the Queue cast throws.
     */
    public k_2 acquire() {
        k_2 packet = (k_2) ((Queue) pool).poll();
        if (packet == null) packet = createPacket();
        return packet;
    }

    public abstract k_2 createPacket();

    public void release(final k_2 packet) {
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
        short protocolNum = ipHeader.protocolNum;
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
