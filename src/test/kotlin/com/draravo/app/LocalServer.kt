package com.draravo.app

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A JDK HTTP server on 127.0.0.1 at a free port, for tests that run the app's calls for real. Each
 * request is recorded as "METHOD /path body" and answered by [answer] with a status and a JSON body.
 */
class LocalServer(private val answer: (path: String, body: String) -> Pair<Int, String>) : AutoCloseable {
    /** The requests received so far, in order. */
    val requests = CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = exchange.requestBody.readBytes().decodeToString()
            requests += "${exchange.requestMethod} $path $body".trim()
            val (status, reply) = answer(path, body)
            val bytes = reply.encodeToByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /** The origin the app's clients are pointed at. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
