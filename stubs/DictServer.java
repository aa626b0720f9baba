/*
 * Stand-in for the dictionary server behind http://petdict-data.example/files/, which can't be had
 * here. It serves /files/<name> from the folder it is given (the generated dictionary), for GET and
 * POST, and 404 for a name it doesn't have. stubs/hosts points petdict-data.example at this machine.
 * Run: java stubs/DictServer.java target/res/raw (listens on 127.0.0.1 port 80, the URL's port)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DictServer {

	public static void main(String[] args) throws IOException {
		final File folder = new File(args[0]).getAbsoluteFile();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/files/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
			byte[] body = file.isFile() && file.getParentFile().equals(folder) ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		server.start();
	}
}
