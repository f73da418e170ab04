// Part of the stand-ins in stubs/server: the lifecycle both local HTTP servers share (JDK HttpServer
// on 127.0.0.1, port chosen by the system); each answers its requests in handle.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

abstract class LoopbackServer {

    private var http: HttpServer? = null

    var baseUrl: String = ""
        private set

    /** Starts on 127.0.0.1 at a port the OS picks; returns "http://127.0.0.1:PORT/". */
    @Synchronized
    fun start(): String {
        if (http != null) return baseUrl
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        http = server
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        return baseUrl
    }

    @Synchronized
    fun stop() {
        http?.stop(0)
        http = null
    }

    protected abstract fun handle(exchange: HttpExchange)
}
