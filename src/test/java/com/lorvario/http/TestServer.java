package com.lorvario.http;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.ApiServer;

/**
 * One stand-in server for the whole test run (the app's API singletons read their base URL once),
 * over a data folder that each test fills with the answers it needs.
 */
public final class TestServer {

	private static ApiServer server;
	private static File data;

	public static synchronized ApiServer get() throws IOException {
		if (server == null) {
			data = Files.createTempDirectory("api-data").toFile();
			server = new ApiServer(data);
			server.pointAppHere();
		}
		return server;
	}

	/** Makes the server answer path ("user/info") with json. */
	public static void answer(String path, String json) throws IOException {
		Files.write(file(path + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** The file in the data folder that answers path ("img/ad.png"), its folder made. */
	public static File file(String path) throws IOException {
		get();
		File file = new File(data, path);
		file.getParentFile().mkdirs();
		file.delete();
		return file;
	}

	private TestServer() {
	}
}
