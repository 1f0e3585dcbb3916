/*
 * A stand-in for the dealer's "App Center" web service, which can't be had.
 * It answers the app's requests from the dealer data in stubs/server/data: every answer is built from
 * the request's parameters and those files, with ${base} filled in with this server's own address.
 * Posted data is kept in memory. Any PNG under /images/ is drawn on request as a solid colour
 * (size from a "-<w>x<h>.png" suffix, else 64x64).
 *
 *   java stubs/server/StandInServer.java [port] [dataDir]     (defaults: 8917, stubs/server/data)
 *
 * Tests start it in-process with StandInServer.start(port, dataDir) and stop it with stop().
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {

	static HttpServer server;
	static File data;
	// "<bundle_id>/<customer_id>" -> the profile last posted for that customer
	static final Map<String, Map<String, String>> customers = new ConcurrentHashMap<>();
	// "<bundle_id>/<device_token>" -> customer_id
	static final Map<String, String> devices = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8917, new File(args.length > 1 ? args[1] : "stubs/server/data"));
		System.out.println("App Center stand-in on http://127.0.0.1:" + server.getAddress().getPort() + " serving " + data.getAbsolutePath());
	}

	public static synchronized HttpServer start(int port, File dataDir) throws IOException {
		if (server != null) {
			return server;
		}
		data = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/is_server_online", ex -> send(ex, 200, "text/plain", "yes"));
		server.createContext("/api/apps.xml", StandInServer::apps);
		server.createContext("/api/last_updated", StandInServer::lastUpdated);
		server.createContext("/api/splash_screen", StandInServer::splashScreen);
		server.createContext("/api/push_messages.xml", StandInServer::pushMessages);
		server.createContext("/api/customers/sync_customer", StandInServer::syncCustomer);
		server.createContext("/api/apn_devices/update_customer_id", StandInServer::updateCustomerId);
		server.createContext("/menus/", StandInServer::menu);
		server.createContext("/images/", StandInServer::image);
		server.createContext("/attachments/", StandInServer::attachment);
		server.start();
		return server;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The config: apps.xml for the app_type asked for; locations marked testing="true" only when testing=true. */
	static void apps(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		File dir = dealer(ex, q);
		if (dir == null) {
			return;
		}
		String xml = fill(ex, new File(dir, "apps.xml")).replace("${app_type}", q.getOrDefault("app_type", "pro"));
		if (!"true".equalsIgnoreCase(q.get("testing"))) {
			xml = xml.replaceAll("(?s)\\s*<location testing=\"true\">.*?</location>", "");
		}
		send(ex, 200, "text/xml; charset=utf-8", xml);
	}

	/** When the dealer's config last changed: apps.xml's modification time. */
	static void lastUpdated(HttpExchange ex) throws IOException {
		File dir = dealer(ex, params(ex));
		if (dir != null) {
			send(ex, 200, "text/plain", modified(new File(dir, "apps.xml")));
		}
	}

	static void splashScreen(HttpExchange ex) throws IOException {
		File dir = dealer(ex, params(ex));
		if (dir != null) {
			File splash = new File(dir, "splash.xml");
			send(ex, 200, "text/xml; charset=utf-8", fill(ex, splash).replace("${updated_at}", modified(splash)));
		}
	}

	/** The message board, newest first; a message naming a customer goes to that customer only. */
	static void pushMessages(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		File dir = dealer(ex, q);
		if (dir == null) {
			return;
		}
		List<String> messages = new ArrayList<>();
		Matcher m = Pattern.compile("(?s)<message>.*?</message>").matcher(fill(ex, new File(dir, "messages.xml")));
		while (m.find()) {
			String customer = tag(m.group(), "customer_id");
			if (customer.isEmpty() || customer.equals(q.get("customer_id"))) {
				messages.add(m.group());
			}
		}
		messages.sort((a, b) -> tag(b, "date").compareTo(tag(a, "date")));
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<messages>\n" + String.join("\n", messages) + "\n</messages>\n");
	}

	/** Stores the posted profile; a customer_id of 0 or none gets the next free id. Replies with the id. */
	static void syncCustomer(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		File dir = dealer(ex, q);
		if (dir == null) {
			return;
		}
		String bundle = q.get("bundle_id");
		String id = q.getOrDefault("customer_id", "0");
		synchronized (customers) {
			if (id.isEmpty() || id.equals("0") || !customers.containsKey(bundle + "/" + id)) {
				id = String.valueOf(1001 + customers.keySet().stream().filter(k -> k.startsWith(bundle + "/")).count());
			}
			q.put("customer_id", id);
			customers.put(bundle + "/" + id, q);
		}
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<customer><customer_id>" + id + "</customer_id></customer>\n");
	}

	/** Ties a device to a known customer; the body is "true" when it did. */
	static void updateCustomerId(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		if (dealer(ex, q) == null) {
			return;
		}
		boolean known = customers.containsKey(q.get("bundle_id") + "/" + q.get("customer_id"));
		if (known) {
			devices.put(q.get("bundle_id") + "/" + q.getOrDefault("device_token", ""), q.get("customer_id"));
		}
		send(ex, 200, "text/plain", String.valueOf(known));
	}

	/** /menus/<bundle_id>/<file>: a menu plist the config names. */
	static void menu(HttpExchange ex) throws IOException {
		File file = new File(data, ex.getRequestURI().getPath().substring("/menus/".length()));
		if (file.isFile()) {
			send(ex, 200, "text/xml; charset=utf-8", fill(ex, file));
		} else {
			send(ex, 404, "text/plain", "no such menu");
		}
	}

	static void image(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Matcher size = Pattern.compile("(\\d+)x(\\d+)\\.png$").matcher(path);
		boolean sized = size.find();
		int w = sized ? Integer.parseInt(size.group(1)) : 64;
		int h = sized ? Integer.parseInt(size.group(2)) : 64;
		int[] pixels = new int[w * h];
		Arrays.fill(pixels, path.hashCode() & 0xffffff);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, w, h, pixels, 0, w);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	/** A message's attachment: a file under data/attachments, or a drawn PNG. */
	static void attachment(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File file = new File(data, path);
		if (file.isFile()) {
			send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else if (path.endsWith(".png")) {
			image(ex);
		} else {
			send(ex, 404, "text/plain", "no such attachment");
		}
	}

	/** The dealer's folder for bundle_id, after checking api_key; null once it has answered 404 or 401. */
	static File dealer(HttpExchange ex, Map<String, String> q) throws IOException {
		Properties keys = new Properties();
		try (Reader in = new FileReader(new File(data, "dealers.properties"), StandardCharsets.UTF_8)) {
			keys.load(in);
		}
		String key = keys.getProperty(q.getOrDefault("bundle_id", ""));
		if (key == null) {
			send(ex, 404, "text/plain", "unknown bundle_id");
			return null;
		}
		if (!key.equals(q.get("api_key"))) {
			send(ex, 401, "text/plain", "wrong api_key");
			return null;
		}
		return new File(data, q.get("bundle_id"));
	}

	/** Query and form parameters together. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** The file's text with ${base} replaced by the address the client reached this server at. */
	static String fill(HttpExchange ex, File file) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${base}", base);
	}

	static String modified(File file) {
		return Instant.ofEpochMilli(file.lastModified()).truncatedTo(ChronoUnit.SECONDS).toString();
	}

	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
