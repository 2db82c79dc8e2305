// Stand-in for the ban-list remote and the GitLab server, on 127.0.0.1.
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

val tokens = mutableListOf<String>()

fun startRemote(port: Int, latest: String, jar: File, banned: List<String>): HttpServer {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    server.createContext("/") { exchange ->
        val path = exchange.requestURI.path
        val last = path.substringAfterLast('/')
        val profiles = { list: List<String> -> list.joinToString(",", "[", "]") { "{\"uuid\": \"$it\"}" } }
        val (code, body) = when {
            // Returns one tag that has only a name, where GitLab's tags API lists every tag with
            // its commit details.
            path == "/api/v4/projects/125/repository/tags" -> 200 to "[{\"name\": \"v$latest\"}]"
            path.endsWith("/raw/build/libs/aaab-$latest-all.jar") -> 200 to null
            !path.matches(Regex("/(i|t|a)(/.*)?")) -> 404 to ""
            exchange.requestHeaders.getFirst("User-Agent") != "AAAB/$latest" -> 505 to ""
            path.startsWith("/i/") -> 200 to "{\"ok\": ${last in banned}}"
            path.startsWith("/t/") -> 200 to "".also { tokens += last; println("Token: $last") }
            path == "/a" -> 200 to profiles(banned)
            else -> 200 to profiles(banned.drop(last.toInt()))
        }
        exchange.sendResponseHeaders(code, 0)
        exchange.responseBody.use { it.write(body?.toByteArray() ?: jar.readBytes()) }
    }
    server.start()
    println("Remote on http://127.0.0.1:${server.address.port}")
    return server
}

fun main(args: Array<String>) {
    startRemote(args[0].toInt(), args[1], File(args[2]), args.drop(3))
}
