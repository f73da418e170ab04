// Stand-in for the search providers' suggestion hosts (app/suggest2/*: Google, YouTube, Naver, Daum),
// which cannot be reached here: a small local HTTP server answering `GET <path>?q=` with phrases made
// from q, in the format of the provider whose path was asked: Daum's `search_nsuggest` gets
// {"items":[...]}, the others [q,[...]]. Tests start it and point the developer setting
// suggestHostUrl at start()'s base URL; the providers keep their own paths and queries.
package server

import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder

class SuggestStandInServer : LoopbackServer() {

    /** What a provider would offer for [q]: q itself, q with its last word reversed, q with its length. */
    fun phrases(q: String): List<String> {
        val text = q.trim()
        if (text.isEmpty()) return emptyList()
        val last = text.substringAfterLast(' ')
        return listOf(text, "$text ${last.reversed()}", "$text ${text.length}")
    }

    override fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val q = (uri.rawQuery ?: "").split('&').map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == "q" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
        val body = when {
            exchange.requestMethod != "GET" || q == null -> null
            uri.path.endsWith("search_nsuggest") -> JSONObject().put("items", JSONArray(phrases(q))).toString()
            else -> JSONArray().put(q).put(JSONArray(phrases(q))).toString()
        }
        val bytes = (body ?: "").toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (body == null) 400 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
