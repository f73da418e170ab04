/*
 * Parses and writes a 20-byte fixed header plus options in a ByteBuffer, swaps its addresses, and
 * recomputes its checksum. read consumes bytes from the buffer's current position, and write emits
 * the fields back in the same order. encodeWithChecksum depends on write and on headerLength,
 * which read sets.
 */
package net.cyviren;

import app.net.ByteBufferPool;
import app.net.Checksum;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class IpHeader {
    public byte version;
    public int identification;
    public int checksum;
    public int totalLength;

    public short ttl;
    public short flags;
    public short typeOfService;
    public byte ihl;
    public int headerLength;
    public InetAddress sourceAddress;
    public InetAddress destinationAddress;
    public byte[] options;

    public void read(ByteBuffer buffer) throws UnknownHostException {

        byte firstByte = buffer.get();

        // The high nibble is the version and the low nibble counts 32-bit words. For example, 0x45
        // gives version 4 and ihl 5, so headerLength is 20.
        version = (byte) (firstByte >> 4);
        ihl = (byte) (firstByte & 0xF);
        headerLength = ihl << 2;


        // Unsigned fields are masked with 0xFF or 0xFFFF so that values above 127 or 32767 don't
        // turn negative.
        typeOfService = (short) (buffer.get() & 0xFF);
        totalLength = buffer.getShort() & 0xFFFF;

        // This reads four bytes, so the fixed part totals 1+1+2+4+1+1+2+4+4 = 20 bytes.
        identification = buffer.getInt();

        flags = (short) (buffer.get() & 0xFF);
        ttl = (short) (buffer.get() & 0xFF);

        checksum = buffer.getShort() & 0xFFFF;

        byte[] srcAddr = new byte[4];
        buffer.get(srcAddr, 0, 4);
        sourceAddress = InetAddress.getByAddress(srcAddr);

        byte[] dstAddr = new byte[4];
        buffer.get(dstAddr, 0, 4);
        destinationAddress = InetAddress.getByAddress(dstAddr);


        // Options are the bytes headerLength claims beyond 20, clamped to what remains in the
        // buffer. An ihl of 5 or less gives an empty array; an ihl of 6 with 10 bytes left gives
        // 4.
        int optionsLength = Math.max(0, Math.min(headerLength - 20, buffer.remaining()));
        options = new byte[optionsLength];
        if (optionsLength > 0) buffer.get(options, 0, optionsLength);

    }

    public void write(ByteBuffer out) {
        // Each field is narrowed back to its width, so write emits 20 bytes plus options.length.
        out.put((byte) (version << 4 | ihl));
        out.put((byte) typeOfService);
        out.putShort((short) totalLength);

        out.putInt(identification);

        out.put((byte) flags);
        out.put((byte) ttl);

        out.putShort((short) checksum);
        out.put(sourceAddress.getAddress());
        out.put(destinationAddress.getAddress());

        out.put(options);
    }

    /**
     * Swaps source and destination addresses, turning a request's header into its reply's.
     */
    public void swapSourceAndDestination() {
        InetAddress source = sourceAddress;
        sourceAddress = destinationAddress;
        destinationAddress = source;
    }

    public void encodeWithChecksum() {
        // Serializes into a pooled buffer, sums headerLength bytes from position 0, then returns
        // the buffer to the pool.
        ByteBuffer hdr = ByteBufferPool.obtain();
        write(hdr);
        ((Buffer) hdr).position(0);
        // Offset 10 is where write put the checksum, after 1+1+2+4+1+1 bytes, so the old value is
        // zeroed out of the sum.
        hdr.putShort(10, (short) 0);

        this.checksum = Checksum.calculateChecksum(hdr, headerLength);
        ByteBufferPool.recycle(hdr);
    }
}
