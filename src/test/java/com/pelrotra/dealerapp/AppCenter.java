package com.pelrotra.dealerapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests and the launcher: the stand-in App Center server (stubs/server) on 127.0.0.1:8917, the way
 * a device answers URL.getContent() (a stream, where a desktop JDK hands back images as image objects), the SAX parser
 * a device hands out (DeviceSaxParserFactory), and waiting
 * while the app's background tasks run.
 */
public final class AppCenter {

	public static final int PORT = 8917;

	public static void ensureRunning() throws Exception {
		try {
			URLConnection.setContentHandlerFactory(mime -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					// A device's connection sends a space in the address as %20; the desktop one sends it as it is.
					String url = connection.getURL().toString();
					return url.contains(" ") ? new URL(url.replace(" ", "%20")).openStream() : connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set once per JVM, by an earlier test class
		}
		System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory.class.getName());
		if (!isOnline()) {
			// Each Robolectric sandbox has its own copy of this class, so the server may already run from an earlier one.
			Class.forName("StandInServer").getMethod("start", int.class, File.class)
					.invoke(null, PORT, new File("stubs/server/data"));
		}
	}

	static boolean isOnline() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/is_server_online").openConnection();
			c.setConnectTimeout(500);
			return c.getResponseCode() == 200;
		} catch (IOException e) {
			return false;
		}
	}

	/** Runs the main looper, letting background tasks finish, until the condition holds or the time is up. */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
