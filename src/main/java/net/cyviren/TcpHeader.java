/*
 * Reads and writes a 20-byte fixed header plus options in a ByteBuffer and tests its FIN, SYN and
 * ACK bits. read fills the fields from the buffer's position onward, and write emits them in the
 * same order. write reuses the raw dataOffsetByte rather than headerLength.
 */
package net.cyviren;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class TcpHeader {
    public static final int FIN = 1;
    public static final int SYN = 2;
    public static final int ACK = 16;

    public int sourcePort;
    public int destinationPort;
    public int headerLength;

    public long sequenceNumber;
    public long acknowledgmentNumber;
    public byte dataOffsetByte;
    public byte flags;
    public int window;
    public int checksum;
    public int urgentPointer;
    public byte[] options;

    public void read(ByteBuffer buffer) {

        sourcePort = buffer.getShort() & 0xFFFF;
        destinationPort = buffer.getShort() & 0xFFFF;

        // Masking keeps these as unsigned 32-bit values in longs; write truncates them back with
        // an int cast.
        sequenceNumber = (long) buffer.getInt() & 0xFFFFFFFFL;
        acknowledgmentNumber = (long) buffer.getInt() & 0xFFFFFFFFL;

        dataOffsetByte = buffer.get();
        // The high nibble counts 32-bit words, and masking with 0xF0 then shifting right by 2
        // multiplies it by 4 directly. For example, 0x50 gives 20 bytes.
        headerLength = (dataOffsetByte & 0xF0) >> 2;

        flags = buffer.get();
        window = buffer.getShort() & 0xFFFF;
        checksum = buffer.getShort() & 0xFFFF;
        urgentPointer = buffer.getShort() & 0xFFFF;

        // Clamped to the range 0 to remaining. For example, headerLength 24 with enough bytes left
        // gives 4.
        int optionsLength = Math.max(0, Math.min(headerLength - 20, buffer.remaining()));
        options = new byte[optionsLength];
        // the option bytes are skipped, not copied
        ((Buffer) buffer).position(buffer.position() + optionsLength);
    }

    public void write(ByteBuffer out) {
        out.putShort((short) sourcePort);
        out.putShort((short) destinationPort);

        out.putInt((int) sequenceNumber);
        out.putInt((int) acknowledgmentNumber);

        out.put(dataOffsetByte);
        out.put(flags);
        out.putShort((short) window);
        out.putShort((short) checksum);
        out.putShort((short) urgentPointer);

        // After read this array holds zeros of the skipped length, so a written header keeps its
        // size but not the option contents.
        out.put(options);
    }

    /**
     * Each test masks one bit of flags. For example, 0x12 has SYN (2) and ACK (16) set but not FIN
     * (1).
     */
    public boolean isFin() {
        return (flags & FIN) == FIN;
    }

    public boolean isSyn() {
        return (flags & SYN) == SYN;
    }

    public boolean isAck() {
        return (flags & ACK) == ACK;
    }

}
