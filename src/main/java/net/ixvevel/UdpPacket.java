/*
 * Parsed UDP-over-IP packet, with its IP header in the inherited pool field and its UDP header and
 * payload in their own fields. A packet is built either from a buffer positioned after the IP
 * header or from parts in hand. reply makes an empty packet with addresses and ports swapped, and
 * duplicate makes an independent copy. setPayload keeps the UDP length, the IP total length and
 * the IP checksum consistent with a new payload. The UDP header is a fixed 8 bytes, which is why 8
 * appears throughout.
 */
package net.ixvevel;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import net.cyviren.IpHeader;
import net.cyviren.UdpHeader;
import app.net.ByteBufferPool;

public final class UdpPacket extends IpPacket {

    public UdpHeader udpHeader;

    public byte[] payload;

    /**
     * Both headers are copied by writing each into a pooled buffer and reading it back, so changes
     * to the reply leave this packet's headers untouched.
     */
    public UdpPacket reply() throws UnknownHostException {
        IpHeader ipHeader = (IpHeader) pool;
        ByteBuffer ipBuffer = ByteBufferPool.obtain();
        ipHeader.write(ipBuffer);
        ((Buffer) ipBuffer).position(0);
        IpHeader newIpHeader = new IpHeader();
        newIpHeader.read(ipBuffer);
        ByteBufferPool.recycle(ipBuffer);

        ByteBuffer udpBuffer = ByteBufferPool.obtain();
        this.udpHeader.write(udpBuffer);
        ((Buffer) udpBuffer).position(0);
        UdpHeader newUdpHeader = new UdpHeader();
        newUdpHeader.read(udpBuffer);
        ByteBufferPool.recycle(udpBuffer);

        // No data follows, so the total length is the IP header plus the 8-byte UDP header, for
        // example 20 + 8 = 28.
        newIpHeader.totalLength = newIpHeader.headerLength + 8;
        newIpHeader.encodeWithChecksum();

        // The UDP length field counts the header plus data, so an empty reply has 8.
        newUdpHeader.length = 8;
        byte[] payload = new byte[0];
        final UdpPacket response = new UdpPacket(newIpHeader, newUdpHeader, payload);

        // Addresses and ports are swapped on the new headers only, so the reply is addressed back
        // to this packet's sender.
        final IpHeader response_iph = (IpHeader) response.pool;
        InetAddress temp_ip = response_iph.destinationAddress;
        response_iph.destinationAddress = response_iph.sourceAddress;
        response_iph.sourceAddress = temp_ip;
        int temp_port = newUdpHeader.destinationPort;
        newUdpHeader.destinationPort = newUdpHeader.sourcePort;
        newUdpHeader.sourcePort = temp_port;

        return response;
    }

    /**
     * Copies both headers through pooled buffers and the payload, addresses unchanged, so the copy
     * can be changed without touching this packet.
     */
    public UdpPacket duplicate() throws UnknownHostException {
        ByteBuffer ipBuffer = ByteBufferPool.obtain();
        ((IpHeader) pool).write(ipBuffer);
        ((Buffer) ipBuffer).position(0);
        IpHeader newIpHeader = new IpHeader();
        newIpHeader.read(ipBuffer);
        ByteBufferPool.recycle(ipBuffer);

        ByteBuffer udpBuffer = ByteBufferPool.obtain();
        this.udpHeader.write(udpBuffer);
        ((Buffer) udpBuffer).position(0);
        UdpHeader newUdpHeader = new UdpHeader();
        newUdpHeader.read(udpBuffer);
        ByteBufferPool.recycle(udpBuffer);

        return new UdpPacket(newIpHeader, newUdpHeader, payload.clone());
    }

    public UdpPacket(IpHeader mIpHeader, UdpHeader mUdpHeader, byte[] payload) {
        super(mIpHeader);
        this.udpHeader = mUdpHeader;
        this.payload = payload;
    }

    public UdpPacket(IpHeader mIpHeader, ByteBuffer byteBuffer) {
        super(mIpHeader);

        udpHeader = new UdpHeader();
        // The UDP header is read from the buffer's current position, and the payload is read right
        // after it.
        udpHeader.read(byteBuffer);

        int dataLen = mIpHeader.totalLength - mIpHeader.headerLength - 8;
        // The payload length is the IP total length minus the IP header and the 8-byte UDP header,
        // for example 48 - 20 - 8 = 20. Clamping to between zero and the bytes left keeps get from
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
        // The UDP length counts header and data: a 100-byte payload gives 108, and with a 20-byte
        // IP header the total length becomes 128.
        int length = udpHeader.length = payload.length + 8;
        IpHeader ipHeader = (IpHeader) pool;
        ipHeader.totalLength = ipHeader.headerLength + length;
        // the IP checksum covers the total length, so it is computed again
        ipHeader.encodeWithChecksum();
    }

}
