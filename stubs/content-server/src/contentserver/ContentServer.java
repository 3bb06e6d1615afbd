/*
 * Stand-in for the app's content server (http://content.example/... and http://media.example/...),
 * which can't be reached from here: a loopback HTTP server that serves the sample files under
 * stubs/content-server/files by request path. The app's URLs stay as they are: start() points the
 * JVM's HTTP proxy (http.proxyHost, http.proxyPort) at this server, which then sees each request's path.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ContentServer {

	public static final Path FILES = Paths.get("stubs/content-server/files").toAbsolutePath();

	private static HttpServer server;

	/** Starts the server once and points the JVM's HTTP proxy at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			InetAddress loopback = InetAddress.getLoopbackAddress();
			server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
			server.createContext("/", ContentServer::serve);
			server.start();
		}
		System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void serve(HttpExchange exchange) throws IOException {
		Path file = FILES.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		boolean found = file.startsWith(FILES) && Files.isRegularFile(file);
		byte[] body = found ? Files.readAllBytes(file) : new byte[0];
		exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
