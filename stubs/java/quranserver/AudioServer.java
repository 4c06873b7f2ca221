/*
 * Stand-in for the track-list server behind Category.URL_PREFIX. It answers
 * /Handlers/JsonRequestHandler.ashx?...catid=N... with {"Data":[{"Name","URL","FlexField1"}]} built
 * from <folder>/<catid>/<reciter>/<file>, and serves those files under /files/.
 * Run alone: java stubs/java/quranserver/AudioServer.java <folder> <port>
 */
package quranserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class AudioServer {
	private final File folder;
	private final HttpServer server;

	public AudioServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Handlers/JsonRequestHandler.ashx", this::list);
		server.createContext("/files/", this::file);
		server.start();
	}

	/** The base address to give the app as the holyquran.server setting. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void list(HttpExchange exchange) throws IOException {
		String catid = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("catid=")) {
				catid = URLDecoder.decode(pair.substring(6), "UTF-8");
			}
		}
		StringBuilder json = new StringBuilder("{\"Data\":[");
		File[] reciters = catid.matches("\\d+") ? new File(folder, catid).listFiles(File::isDirectory) : null;
		if (reciters != null) {
			Arrays.sort(reciters);
			for (File reciter : reciters) {
				File[] files = reciter.listFiles(File::isFile);
				Arrays.sort(files);
				for (File file : files) {
					String name = file.getName().replaceFirst("\\.[^.]*$", "");
					json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
							.append("{\"Name\":\"").append(escape(name))
							.append("\",\"URL\":\"").append(escape(address() + "/files/" + catid + "/"
									+ reciter.getName() + "/" + file.getName()))
							.append("\",\"FlexField1\":\"").append(escape(reciter.getName())).append("\"}");
				}
			}
		}
		send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException {
		String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(7), "UTF-8");
		File file = new File(folder, path);
		if (path.contains("..") || !file.isFile()) {
			send(exchange, 404, new byte[0]);
		} else {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		}
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		AudioServer server = new AudioServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " at " + server.address());
	}
}
