package app.net

import android.net.VpnService
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * A socket factory that protects the sockets from the VPN service.
 */
class VpnSocketFactory(val vpnService: VpnService) : SocketFactory() {

    /**
     * Each socket is protected so its traffic bypasses the VPN and does not loop back into the
     * tunnel.
     */
    override fun createSocket(): Socket {
        val socket = Socket()
        vpnService.protect(socket)
        return socket
    }

    override fun createSocket(host: String?, port: Int): Socket {
        // The socket is protected before it connects.
        val socket = createSocket()
        socket.connect(InetSocketAddress(InetAddress.getByName(host), port))
        return socket
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        // The socket is protected before it is bound and connected.
        val socket = createSocket()
        socket.bind(InetSocketAddress(localHost, localPort))
        socket.connect(InetSocketAddress(InetAddress.getByName(host), port))
        return socket
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        // The socket is protected before the connection opens.
        val socket = createSocket()
        socket.connect(InetSocketAddress(host, port))
        return socket
    }

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        // The socket is protected before it is bound and connected.
        val socket = createSocket()
        socket.bind(InetSocketAddress(localAddress, localPort))
        socket.connect(InetSocketAddress(address, port))
        return socket
    }
}
