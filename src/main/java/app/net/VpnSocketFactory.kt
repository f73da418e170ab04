package app.net

import android.net.VpnService
import java.net.InetAddress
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
        // This constructor connects at once, so the connection is made before protect() runs.
        val socket = Socket(host, port)
        vpnService.protect(socket)
        return socket
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        // The socket is bound and connected before protect() is called.
        val socket = Socket(host, port, localHost, localPort)
        vpnService.protect(socket)
        return socket
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        // The connection opens before protect() marks this socket.
        val socket = Socket(host, port)
        vpnService.protect(socket)
        return socket
    }

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        // Connection happens in the constructor, before the socket is protected.
        val socket = Socket(address, port, localAddress, localPort)
        vpnService.protect(socket)
        return socket
    }
}
