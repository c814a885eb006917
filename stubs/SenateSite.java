// Stand-in for the Senate website, for machines that can't reach it: serves the files under a folder
// at the request's URL path, 404 where there is none. The program reaches it as its HTTP proxy.
// Start: java stubs/SenateSite.java <folder> <port>
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SenateSite {

	public static void main(String[] args) throws Exception {
		start(args[0], Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on localhost:" + args[1]);
	}

	public static HttpServer start(String folder, int port) throws Exception {
		Path root = Paths.get(folder).toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
			if (file.startsWith(root) && Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			else exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}
}
