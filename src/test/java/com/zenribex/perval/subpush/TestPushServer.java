package com.zenribex.perval.subpush;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.subpush.netty.NettyClient;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.PushServer;

/**
 * One push server stand-in for the whole test run (the app keeps its push connection for the
 * process), over a data folder that tests fill with the answers to commands. Call get() before
 * the app starts (@BeforeClass), so that the app connects to it.
 */
public final class TestPushServer {

	private static PushServer server;
	private static File data;

	public static synchronized PushServer get() throws IOException {
		if (server == null) {
			data = Files.createTempDirectory("push-data").toFile();
			server = new PushServer(data);
			server.pointAppHere();
		}
		return server;
	}

	/** Makes the server answer the command path ("data/command") with json; null: with nothing. */
	public static void answer(String path, String json) throws IOException {
		File file = new File(data, path + ".json");
		file.getParentFile().mkdirs();
		file.delete();
		if (json != null) {
			Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Logs user 7 in, as a login does, once the app is connected to the server. */
	public static MainApplication logIn() {
		await(() -> NettyClient.getInstance().isConnected());
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		User user = new User();
		user.setUserId(7L);
		user.setName("张三");
		app.setUser(user);
		app.onLoggedIn();
		return app;
	}

	/** Runs the main looper until condition holds; fails after 10 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private TestPushServer() {
	}
}
