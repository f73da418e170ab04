/*
 * Reads and writes a fixed 8-byte header of two ports, a length and a checksum, each an unsigned
 * 16-bit value.
 */
package net.cyviren;

import java.nio.ByteBuffer;

public final class UdpHeader {
    public int sourcePort;
    public int destinationPort;
    public int checksum;

    public int length;

    public void read(ByteBuffer buffer) {

        sourcePort = buffer.getShort() & 0xFFFF;
        destinationPort = buffer.getShort() & 0xFFFF;

        length = buffer.getShort() & 0xFFFF;
        checksum = buffer.getShort() & 0xFFFF;
        // the read checksum is not kept
        checksum = 0;
    }


    public void write(ByteBuffer out) {
        out.putShort((short) sourcePort);
        out.putShort((short) destinationPort);

        out.putShort((short) length);
        // After read the checksum is 0, so a header written straight from a parse carries 0 unless
        // the caller sets a value.
        out.putShort((short) checksum);
    }
}
