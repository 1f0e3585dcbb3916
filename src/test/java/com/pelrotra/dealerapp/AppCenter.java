package com.pelrotra.dealerapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part for tests and the launcher: the stand-in App Center server (stubs/server) on 127.0.0.1:8917, the way
 * a device answers URL.getContent() (a stream, where a desktop JDK hands back images as image objects), the SAX parser
 * a device hands out (DeviceSaxParserFactory), and waiting
 * while the app's background tasks run.
 */
public final class AppCenter {

	public static final int PORT = 8917;

	/** Runs the app's background tasks in turn, as AsyncTask does. */
	static final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		return thread;
	});

	/** Whether a background task is at work. */
	static volatile boolean busy;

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
		ShadowPausedAsyncTask.overrideExecutor(task -> worker.execute(() -> runWhileMainWaits(task)));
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
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/**
	 * Lets the app's background tasks, and those their results start, finish. The main looper runs
	 * only between them, so no result is handled while a later task is still at work.
	 */
	public static void settle() throws InterruptedException {
		for (int round = 0; round < 4; round++) {
			CountDownLatch reached = new CountDownLatch(1);
			worker.execute(reached::countDown);
			reached.await(30, TimeUnit.SECONDS);
			idle();
		}
	}

	/**
	 * Runs a background task only while the main thread waits (in waitFor, settle or a task's get()), so the
	 * main thread never reads what a task is still writing; the main thread goes on once the task is done.
	 */
	static void runWhileMainWaits(Runnable task) {
		Thread main = Looper.getMainLooper().getThread();
		busy = true;
		while (main.getState() == Thread.State.RUNNABLE) {
			busy = false;
			LockSupport.parkNanos(1000000);
			busy = true;
		}
		try {
			task.run();
		} finally {
			busy = false;
		}
	}

	static void idle() throws InterruptedException {
		while (busy) {
			Thread.sleep(1);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
