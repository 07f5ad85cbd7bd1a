/*
 * Checks the HTTP set-up. LinkServer, made after the app's debuggable flag is set, must log each
 * answer under the tag daike in pieces when debuggable and not at all otherwise. HttpUtil's OkHttp
 * client must retry an error answer and time out on a server that never answers.
 */
package com.game.gamehub

import android.content.pm.ApplicationInfo
import com.game.gamehub.Catalogue.data
import com.game.gamehub.Catalogue.game
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.http.LinkServer
import com.game.gamehub.http.MessageCallBack
import com.game.gamehub.utlis.HttpUtil
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import kotlin.concurrent.thread
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets or clears FLAG_DEBUGGABLE before making a new LinkServer, serves 60 games so the answer
     * is long, and idles the main looper until the getGames callback hands over the response.
     */
    private fun gamesThroughANewLinkServer(debuggable: Boolean): GetGameGsonBean.Response {
        app.applicationInfo.flags = if (debuggable) app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
            else app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        Catalogue.serve(data(listOf("动作"), (1..60).map { game("动作", "Game$it") }))
        var got: GetGameGsonBean.Response? = null
        LinkServer().getGames(object : MessageCallBack.GetGames {
            override fun getGames(response: GetGameGsonBean.Response) { got = response }
            override fun error() {}
            override fun systemError() {}
        }, "")
        Catalogue.idleUntil { got != null }
        return got!!
    }

    @Test
    fun debuggableAppLogsEachBodyInPiecesOf3072() {
        assertEquals(60, gamesThroughANewLinkServer(debuggable = true).message.result[0].articles.size)
        val logs = ShadowLog.getLogsForTag("daike").map { it.msg }
        // The body's first piece starts with the log prefix and the answer's code 200.
        val first = logs.indexOfFirst { it.startsWith("OkHttp====Message:{\"code\":200") }
        var last = first
        // last stops at the first piece shorter than 3072. last > first + 1 then means the body
        // took at least three pieces.
        while (logs[last].length == 3072) last++
        assertTrue(last > first + 1)
        // Joining the pieces and removing the prefix must give back JSON that parses to the same
        // 60 articles, so no character is lost at a cut.
        val body = logs.subList(first, last + 1).joinToString("").removePrefix("OkHttp====Message:")
        assertEquals(60, Gson().fromJson(body, GetGameGsonBean.Response::class.java).message.result[0].articles.size)
    }

    @Test
    fun appThatIsNotDebuggableUsesRetrofitsDefaultClient() {
        assertEquals(60, gamesThroughANewLinkServer(debuggable = false).message.result[0].articles.size)
        assertEquals(listOf<ShadowLog.LogItem>(), ShadowLog.getLogsForTag("daike"))
    }

    @Test
    fun httpUtilsClientRetriesAFailedAnswer() {
        // The handler answers 500 first and 200 next. Getting the 200 body with both answers used
        // up shows the client sent the request a second time on its own.
        val answers = ArrayDeque(listOf(500, 200))
        // Port 0 lets the system pick a free loopback port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val code = answers.removeFirst()
            val body = "answer $code".toByteArray()
            exchange.sendResponseHeaders(code, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val response = HttpUtil.getOkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/").build()).execute()
            assertEquals("answer 200", response.body()!!.string())
            assertTrue(answers.isEmpty())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun httpUtilsClientGivesUpOnASilentServer() {
        // The socket's backlog lets the client connect, but nothing ever reads or answers, so only
        // a read timeout ends the call.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            val call = HttpUtil.getOkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${silent.localPort}/").build())
            thread(isDaemon = true) { Thread.sleep(20_000); call.cancel() } // a call still waiting then fails otherwise
            // The timeout must come before the cancel at 20 s, which would end the call with a
            // different exception.
            assertThrows(SocketTimeoutException::class.java) { call.execute() }
        }
    }
}
