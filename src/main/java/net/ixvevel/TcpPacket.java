/*
 * Parsed TCP-over-IP packet: the inherited pool field holds its IP header, and tcpHeader and
 * payload hold the rest. A packet is built either from a buffer positioned after the IP header or
 * from headers and payload already in hand. reply builds an empty packet with addresses and ports
 * swapped. setPayload keeps the IP total length in step with the payload, and serialize recomputes
 * the IP header checksum and the TCP checksum after changes.
 */
package net.ixvevel;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import net.cyviren.IpHeader;
import net.cyviren.TcpHeader;
import app.net.ByteBufferPool;
import app.net.Checksum;

public final class TcpPacket extends IpPacket {

    public TcpHeader tcpHeader;

    public byte[] payload;

    /**
     * Both headers are copied by writing each into a pooled buffer and reading it back into a new
     * object, so changing the reply leaves this packet untouched.
     */
    public TcpPacket reply() throws UnknownHostException {
        IpHeader ipHeader = (IpHeader) pool;
        ByteBuffer ipBuffer = ByteBufferPool.obtain();
        ipHeader.write(ipBuffer);
        ((Buffer) ipBuffer).position(0);
        IpHeader newIpHeader = new IpHeader();
        newIpHeader.read(ipBuffer);
        ByteBufferPool.recycle(ipBuffer);

        ByteBuffer tcpBuffer = ByteBufferPool.obtain();
        this.tcpHeader.write(tcpBuffer);
        ((Buffer) tcpBuffer).position(0);
        TcpHeader newTcpHeader = new TcpHeader();
        newTcpHeader.read(tcpBuffer);
        ByteBufferPool.recycle(tcpBuffer);

        // The reply carries no data, so its total length is the two header lengths alone; for
        // example, 20 + 20 gives 40.
        newIpHeader.totalLength = newIpHeader.headerLength + newTcpHeader.headerLength;
        newIpHeader.encodeWithChecksum();

        byte[] payload = new byte[0];
        final TcpPacket response = new TcpPacket(newIpHeader, newTcpHeader, payload);

        final IpHeader response_iph = (IpHeader) response.pool;
        InetAddress temp_ip = response_iph.destinationAddress;
        response_iph.destinationAddress = response_iph.sourceAddress;
        response_iph.sourceAddress = temp_ip;
        int temp_port = newTcpHeader.destinationPort;
        newTcpHeader.destinationPort = newTcpHeader.sourcePort;
        newTcpHeader.sourcePort = temp_port;

        // This runs after the swap, so both checksums are computed over the swapped addresses and
        // ports.
        response.serialize();

        return response;
    }

    public TcpPacket(IpHeader mIpHeader, TcpHeader mTcpHeader, byte[] payload) {
        super(mIpHeader);
        this.tcpHeader = mTcpHeader;
        this.payload = payload;
    }

    public TcpPacket(IpHeader mIpHeader, ByteBuffer byteBuffer) {
        super(mIpHeader);

        tcpHeader = new TcpHeader();
        // The TCP header is read from the buffer's current position, and the payload is read
        // straight after it.
        tcpHeader.read(byteBuffer);

        int dataLen = mIpHeader.totalLength - mIpHeader.headerLength - tcpHeader.headerLength;
        // The payload length is whatever the IP total length leaves after both headers, for
        // example 60 - 20 - 20 = 20. Clamping to between zero and the bytes left keeps get from
        // reading past the buffer and keeps the array size from going negative.
        dataLen = Math.max(0, Math.min(dataLen, byteBuffer.remaining()));
        payload = new byte[dataLen];
        byteBuffer.get(payload, 0, dataLen);
    }

    @Override
    public Object createPacket() {
        // packets are never used as item pools
        throw new UnsupportedOperationException();
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
        IpHeader ipHeader = (IpHeader) pool;
        // Only the total length changes here, so serialize has to run afterwards before the IP and
        // TCP checksums match the new payload.
        ipHeader.totalLength = ipHeader.headerLength + tcpHeader.headerLength + payload.length;
    }

    public void serialize() {
        ((IpHeader) pool).encodeWithChecksum();

        // The TCP length used in the pseudo header and the checksum covers header plus payload,
        // for example 20 + 100 = 120.
        final int len = tcpHeader.headerLength + payload.length;
        ByteBuffer global = ByteBufferPool.obtain();

        // pseudo header: source, destination, zero, protocol, TCP length
        global.put(((IpHeader) pool).sourceAddress.getAddress());
        global.put(((IpHeader) pool).destinationAddress.getAddress());
        global.put((byte) 0);
        global.put((byte) 6);
        global.putShort((short) len);
        tcpHeader.write(global);
        global.put(payload);
        ((Buffer) global).position(0);
        // clears the TCP checksum field behind the 12-byte pseudo header
        global.putShort(28, (short) 0);
        ((Buffer) global).position(0);

        // The sum covers the 12-byte pseudo header plus the TCP segment, so 120 segment bytes give
        // 132. The checksum field was zeroed first so that its old value does not enter the sum.
        tcpHeader.checksum = Checksum.calculateChecksum(global, len + 12);
        ByteBufferPool.recycle(global);
    }

}
