package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP API and quote servers, which can't be had here. It answers each
 * request path ("/user/info.do", "/real?prod_code=...") with the JSON file at that path under its
 * data folder ("user/info.json", "real.json"), where "{{server}}" stands for its own address, and
 * 404 when there is none; a path with a file ending ("/img/ad.png") gets that file as it is. It keeps every request
 * it got (path and form, multipart or query fields) for a test to read. pointAppHere() sets the system
 * properties that TjrBaseApi.uri() reads, so the app's own base URLs lead here.
 */
public class ApiServer {

	/** A request as the server got it. */
	public static class Hit {
		public final String path;
		public final Map<String, String> fields;

		Hit(String path, Map<String, String> fields) {
			this.path = path;
			this.fields = fields;
		}

		@Override
		public String toString() {
			return path + " " + fields;
		}
	}

	private final File dataDir;
	private final HttpServer server;
	private final List<Hit> hits = Collections.synchronizedList(new ArrayList<Hit>());

	public ApiServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public List<Hit> hits() {
		synchronized (hits) {
			return new ArrayList<>(hits);
		}
	}

	/** The last request for path ("/user/info"), or null. */
	public Hit last(String path) {
		List<Hit> all = hits();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).path.equals(path)) {
				return all.get(i);
			}
		}
		return null;
	}

	/** Points every base URL of the app (TjrBaseApi) at this server. */
	public void pointAppHere() {
		String host = "127.0.0.1:" + port();
		for (String name : new String[] {"mApiPervalUri", "mApiPervalSys", "mApiPayUri", "mApiBaseUri",
				"mApiTjrCircleUri", "mApiChatFileUri"}) {
			System.setProperty(name, "http://" + host);
		}
		for (String name : new String[] {"stockHomeUri", "dammakuUri"}) {
			System.setProperty(name, host);
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith(".do")) {
			path = path.substring(0, path.length() - 3);
		}
		Map<String, String> fields = new LinkedHashMap<>();
		readForm(exchange.getRequestURI().getRawQuery(), fields);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			readForm(new String(body, StandardCharsets.UTF_8), fields);
		} else if (type != null && type.startsWith("multipart/form-data")) {
			readMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), fields);
		}
		hits.add(new Hit(path, fields));

		boolean json = path.lastIndexOf('.') <= path.lastIndexOf('/');
		File file = new File(dataDir, path.substring(1) + (json ? ".json" : ""));
		byte[] answer = file.isFile() ? Files.readAllBytes(file.toPath())
				: ("{\"success\":false,\"msg\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
		if (json) {
			answer = new String(answer, StandardCharsets.UTF_8).replace("{{server}}", "http://127.0.0.1:" + port())
					.getBytes(StandardCharsets.UTF_8);
		}
		String answerType = json ? "application/json; charset=utf-8" : URLConnection.guessContentTypeFromName(path);
		exchange.getResponseHeaders().set("Content-Type", answerType == null ? "application/octet-stream" : answerType);
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/**
	 * A multipart upload's fields; a file part is kept as "filename (size bytes)", under its name
	 * and a number when the name comes again ("file", "file2" ...).
	 */
	private static void readMultipart(String body, String boundary, Map<String, String> fields) {
		for (String part : body.split("--" + boundary)) {
			int end = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (end < 0 || nameAt < 0 || nameAt > end) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String value = part.substring(end + 4, part.length() - 2);
			int fileAt = part.indexOf("filename=\"");
			if (fileAt >= 0 && fileAt < end) {
				value = part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)) + " (" + value.length() + " bytes)";
			} else {
				value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
			String key = name;
			for (int i = 2; fields.containsKey(key); i++) {
				key = name + i;
			}
			fields.put(key, value);
		}
	}

	private static void readForm(String form, Map<String, String> fields) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
