// Replacement of the app's settings server: GET /api/apps.php?id=N, also in proxy form, answers
// the file N.json of its folder, 404 if none. Alone: java stubs/server/AppsServer.java PORT FOLDER
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppsServer
{
	public static HttpServer start(int port, String folder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/apps.php", exchange -> answer(exchange, folder));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, String folder) throws IOException
	{
		String query = String.valueOf(exchange.getRequestURI().getQuery());
		Path file = Path.of(folder, query.replaceFirst("^id=", "") + ".json");
		boolean found = query.matches("id=\\d+") && Files.isRegularFile(file);
		byte[] body = found ? Files.readAllBytes(file) : new byte[0];
		exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), args[1]);
	}

}
