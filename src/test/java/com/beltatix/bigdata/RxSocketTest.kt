package com.beltatix.bigdata

import com.beltatix.bigdata.app.utils.RxSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/** The map feed's connection (one per process), against listeners on this machine. */
class RxSocketTest {
    private val socket = RxSocket.getInstance()
    private val host = InetAddress.getLoopbackAddress().hostAddress
    private val peers = ArrayList<Socket>()

    @After fun close() {
        peers.forEach { it.close() }
        socket.disConnect().blockingLast()
    }

    @Test fun connectingAgainWhileTheReaderWaitsKeepsTheNewConnection() {
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { server ->
            assertTrue(socket.connectRx(host, server.localPort).blockingLast())
            peers.add(server.accept())
            repeat(3) {
                val states = socket.socketStatusListener().test()
                assertTrue(socket.connectRx(host, server.localPort).blockingLast())
                val peer = server.accept().also { peers.add(it) }
                Thread.sleep(200)   // the replaced reader has woken from its select
                // the new connection's states alone: a drop reported by the replaced reader has the map connect once more
                assertEquals(listOf(RxSocket.SocketStatus.CONNECTING, RxSocket.SocketStatus.CONNECTED), states.values())
                assertEquals(RxSocket.SocketStatus.CONNECTED, socket.socketStatus)
                val got = socket.read().take(1).test()
                peer.getOutputStream().write("{}".toByteArray())
                assertTrue(got.awaitTerminalEvent(3, TimeUnit.SECONDS))
                assertEquals("{}", String(got.values()[0]))
            }
        }
    }

    @Test fun connectThatGetsNoAnswerEndsWithFalse() {
        // a listener whose backlog is full leaves a new connect unanswered
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            for (i in 1..20) {
                val s = Socket()
                try {
                    s.connect(server.localSocketAddress, 300)
                    peers.add(s)
                } catch (e: SocketTimeoutException) {
                    s.close()
                    break
                }
            }
            val result = socket.connectRx(host, server.localPort).test()
            assertTrue(result.awaitTerminalEvent(6, TimeUnit.SECONDS))
            result.assertResult(false)
        }
    }
}
