// Stand-in for the catalogue server that the app reads at Url.baseUrl, which can't be had here.
// It listens on a loopback port and answers the two calls of http/Api.kt from the JSON data that
// it is given: {"categories": [names in order], "articles": [article fields of GetGameGsonBean, with
// their categoryName], "notices": [fields of QQMessage.Result]}.
package catalogue

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class CatalogueServer(data: String) {
    @Volatile
    private var data = JsonObject()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The address to give the app as gamehub.baseUrl. */
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/blog/"

    init {
        load(data)
        server.createContext("/blog/") { exchange -> answer(exchange) }
        server.start()
    }

    /** Answers from now on from this data. */
    fun load(data: String) {
        this.data = JsonParser.parseString(data).asJsonObject
    }

    private fun answer(exchange: HttpExchange) {
        val body = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject["body"].asJsonObject
        val data = data // one request answers from one data, though load() may run meanwhile
        val reply = when (exchange.requestURI.path.removePrefix("/blog/")) {
            "article/list_android" -> articles(data, body)
            "notice/list" -> page(data["notices"].asJsonArray.toList(), body) { it }
            else -> null
        }
        val bytes = reply?.let { JsonObject().apply { addProperty("code", 200); addProperty("msg", "操作成功"); add("data", it) }.toString().toByteArray() }
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        exchange.responseBody.use { if (bytes != null) it.write(bytes) }
    }

    /** The articles of that artStatus whose title holds the given title, grouped by category. */
    private fun articles(data: JsonObject, body: JsonObject): JsonObject {
        val title = body["title"].asString
        val found = data["articles"].asJsonArray.filter {
            it.asJsonObject["artStatus"].asInt == body["artStatus"].asInt && it.asJsonObject["title"].asString.contains(title)
        }
        return page(found, body) { shown ->
            data["categories"].asJsonArray.map { category ->
                JsonObject().apply {
                    add("type", category)
                    add("articles", JsonArray().apply { shown.filter { it.asJsonObject["categoryName"] == category }.forEach { add(it) } })
                }
            }
        }
    }

    private fun page(items: List<JsonElement>, body: JsonObject, result: (List<JsonElement>) -> List<JsonElement>): JsonObject {
        val pageNum = body["pageNum"].asInt
        val pageSize = body["pageSize"].asInt
        val shown = items.drop((pageNum - 1) * pageSize).take(pageSize)
        return JsonObject().apply {
            addProperty("pageNum", pageNum)
            addProperty("pageSize", pageSize)
            addProperty("totalSize", items.size)
            addProperty("totalPages", (items.size + pageSize - 1) / pageSize)
            add("result", JsonArray().apply { result(shown).forEach { add(it) } })
        }
    }
}
