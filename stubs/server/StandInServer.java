/*
 * A stand-in for the dealer's "App Center" web service, which can't be had.
 * It answers the app's requests from the dealer data in stubs/server/data: every answer is built from
 * the request's parameters and those files, with ${base} filled in with this server's own address.
 * Posted data is kept in memory. Any PNG under /images/ is drawn on request as a solid colour
 * (size from a "-<w>x<h>.png" suffix, else 64x64; colour from a "-<rrggbb>" before that size, else from the path).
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
	// every mail relayed through send_mail, oldest first
	static final List<Map<String, String>> mails = new CopyOnWriteArrayList<>();
	// "<bundle_id>/<customer_id>/<vehicle name>" -> the garage vehicle last synced under that name
	static final Map<String, Map<String, String>> vehicles = new ConcurrentHashMap<>();
	// "<bundle_id>/<device_token>/<category>" -> "true" or "false"
	static final Map<String, String> notificationSettings = new ConcurrentHashMap<>();
	// "<bundle_id>/<drop_off_id>" -> a service drop-off, first read from the dealer's vehicle_drop_offs.xml
	static final Map<String, DropOff> dropOffs = new ConcurrentHashMap<>();
	static final Set<String> seeded = ConcurrentHashMap.newKeySet();
	static final String[] DROP_OFF_TAGS = {"drop_off_id", "status", "drop_off_only", "datetime_type", "date", "time", "time_period", "date_time", "loaner", "notes", "advisor_id"};
	static final String[] MESSAGE_TAGS = {"message_id", "message_type", "date", "message_text", "from", "image_thumb", "image", "attachment", "payment_invoice_url", "payment_amount", "payment_request_status"};

	static final class DropOff {
		final Map<String, String> fields = new LinkedHashMap<>();
		final List<Map<String, String>> items = new ArrayList<>();
		final List<Map<String, String>> messages = new ArrayList<>();
	}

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
		server.createContext("/api/send_mail", StandInServer::sendMail);
		server.createContext("/api/sent_mail", StandInServer::sentMail);
		server.createContext("/api/customer_vehicles/sync_vehicle", StandInServer::syncVehicle);
		server.createContext("/api/vin_decoder", StandInServer::vinDecoder);
		server.createContext("/api/ymm_items.xml", StandInServer::ymmItems);
		server.createContext("/api/apn_devices/notification_settings.xml", StandInServer::notificationSettings);
		server.createContext("/api/apn_devices/update_notification_setting", StandInServer::updateNotificationSetting);
		server.createContext("/api/apn_devices/create_new_device", StandInServer::createNewDevice);
		server.createContext("/feeds/", StandInServer::feed);
		server.createContext("/api/vehicle_drop_offs.xml", StandInServer::dropOff);
		server.createContext("/api/vehicle_drop_offs/create_new_vehicle_drop_off", StandInServer::createDropOff);
		server.createContext("/api/vehicle_drop_offs/create_new_vehicle_drop_off_message", StandInServer::dropOffMessage);
		server.createContext("/api/vehicle_drop_offs/cancel_vehicle_drop_off", StandInServer::cancelDropOff);
		server.createContext("/api/service_appointments/create_service_appointment", StandInServer::createDropOff);
		server.createContext("/api/payments/decline_payment", StandInServer::declinePayment);
		server.createContext("/api/payments/submit_payment", StandInServer::submitPayment);
		server.createContext("/menus/", StandInServer::menu);
		server.createContext("/images/", StandInServer::image);
		server.createContext("/vi/", StandInServer::image);
		server.createContext("/attachments/", StandInServer::attachment);
		server.createContext("/api/inventory_items", StandInServer::inventory);
		server.createContext("/quote/", StandInServer::quote);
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

	/** Relays a form mail to an address a dealer's apps.xml names (main or department e-mail): stores it, answers "sent". */
	static void sendMail(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		String to = q.getOrDefault("to", "");
		for (File dir : data.listFiles(f -> new File(f, "apps.xml").isFile())) {
			if (!to.isEmpty() && new String(Files.readAllBytes(new File(dir, "apps.xml").toPath()), StandardCharsets.UTF_8).contains(">" + to + "</")) {
				mails.add(q);
				send(ex, 200, "text/plain", "sent");
				return;
			}
		}
		send(ex, 404, "text/plain", "unknown recipient");
	}

	/** The mails relayed to the address in "to", oldest first, each parameter as an element. */
	static void sentMail(HttpExchange ex) throws IOException {
		String to = params(ex).getOrDefault("to", "");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<mails>\n");
		for (Map<String, String> mail : mails) {
			if (to.equals(mail.get("to"))) {
				xml.append("<mail>");
				mail.forEach((k, v) -> xml.append(element(k, v)));
				xml.append("</mail>\n");
			}
		}
		send(ex, 200, "text/xml; charset=utf-8", xml.append("</mails>\n").toString());
	}

	/** Stores the posted garage vehicle under its customer and name; replies with it as stored, with its customer_vehicle_id. */
	static void syncVehicle(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		if (dealer(ex, q) == null) {
			return;
		}
		q.remove("api_key");
		String key = q.get("bundle_id") + "/" + q.getOrDefault("customer_id", "0") + "/" + q.getOrDefault("name", "");
		synchronized (vehicles) {
			Map<String, String> old = vehicles.get(key);
			q.put("customer_vehicle_id", old != null ? old.get("customer_vehicle_id") : String.valueOf(vehicles.size() + 1));
			vehicles.put(key, q);
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<customer_vehicle>");
		q.forEach((k, v) -> xml.append("<").append(k).append(">").append(v).append("</").append(k).append(">"));
		send(ex, 200, "text/xml; charset=utf-8", xml.append("</customer_vehicle>\n").toString());
	}

	/** The styles of data/vin_styles.csv whose VIN pattern the 17-character vin fits, one <vehicle> each. */
	static void vinDecoder(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		if (dealer(ex, q) == null) {
			return;
		}
		String vin = q.getOrDefault("vin", "").toUpperCase();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vehicles>\n");
		for (String[] s : styles()) {
			if (vin.length() == 17 && vin.matches(s[0].replace("*", "."))) {
				xml.append("\t<vehicle><vin>").append(vin).append("</vin><year>").append(s[1]).append("</year><make>").append(s[2])
						.append("</make><model>").append(s[3]).append("</model><model_id>").append(s[4]).append("</model_id><trim>")
						.append(s[5]).append("</trim><style>").append(s[6]).append("</style><style_id>").append(s[7]).append("</style_id></vehicle>\n");
			}
		}
		send(ex, 200, "text/xml; charset=utf-8", xml.append("</vehicles>\n").toString());
	}

	/** The next year/make/model step of data/vin_styles.csv: years (newest first), a year's makes, their models, a model's styles with style_id. */
	static void ymmItems(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		String[] keys = {"year", "make", "model"};
		int step = 0;
		while (step < 3 && q.containsKey(keys[step])) {
			step++;
		}
		Map<String, String> items = new java.util.LinkedHashMap<>();
		for (String[] s : styles()) {
			boolean fits = true;
			for (int i = 0; i < step; i++) {
				fits &= s[1 + i].equalsIgnoreCase(q.get(keys[i]));
			}
			if (fits) {
				items.putIfAbsent(s[step == 3 ? 6 : 1 + step], s[7]);
			}
		}
		List<String> values = new ArrayList<>(items.keySet());
		if (step == 0) {
			values.sort(java.util.Comparator.reverseOrder());
		} else if (step < 3) {
			values.sort(null);
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ymm_items>\n");
		for (String v : values) {
			xml.append("\t<ymm_item><value>").append(v).append("</value>")
					.append(step == 3 ? "<style_id>" + items.get(v) + "</style_id>" : "").append("</ymm_item>\n");
		}
		send(ex, 200, "text/xml; charset=utf-8", xml.append("</ymm_items>\n").toString());
	}

	/** The rows of data/vin_styles.csv: vin pattern, year, make, model, model_id, trim, style, style_id. */
	static List<String[]> styles() throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(data, "vin_styles.csv").toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.startsWith("vin,") && !line.isBlank()) {
				rows.add(line.split(","));
			}
		}
		return rows;
	}

	/** A device's choice per category: what it last posted, else "true". */
	static void notificationSettings(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		if (dealer(ex, q) == null) {
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<notification_settings>");
		for (String category : new String[] {"sales", "service", "general"}) {
			String value = notificationSettings.getOrDefault(q.get("bundle_id") + "/" + q.getOrDefault("device_token", "") + "/" + category, "true");
			xml.append("<").append(category).append(">").append(value).append("</").append(category).append(">");
		}
		send(ex, 200, "text/xml; charset=utf-8", xml.append("</notification_settings>\n").toString());
	}

	/** Stores one category's choice (sales, service or general; true or false) for the device. */
	static void updateNotificationSetting(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		if (dealer(ex, q) == null) {
			return;
		}
		String category = q.getOrDefault("category", "");
		String value = q.getOrDefault("value", "");
		if (!List.of("sales", "service", "general").contains(category) || !List.of("true", "false").contains(value)) {
			send(ex, 400, "text/plain", "category must be sales, service or general and value true or false");
			return;
		}
		notificationSettings.put(q.get("bundle_id") + "/" + q.getOrDefault("device_token", "") + "/" + category, value);
		send(ex, 200, "text/plain", "true");
	}

	/** Registers a device for pushes under the bundle_identifier it posts; replies with the stored device. */
	static void createNewDevice(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		String bundle = q.getOrDefault("bundle_identifier", "");
		if (bundle.isEmpty() || !new File(data, bundle).isDirectory()) {
			send(ex, 404, "text/plain", "unknown bundle_identifier");
			return;
		}
		String customer = q.getOrDefault("customer_id", "0");
		devices.put(bundle + "/" + q.getOrDefault("device_token", ""), customer);
		send(ex, 200, "text/xml; charset=utf-8", "<apn_device><device_token>" + q.get("device_token") + "</device_token><location_id>"
				+ q.get("location_id") + "</location_id><customer_id>" + customer + "</customer_id></apn_device>\n");
	}

	/** /feeds/<file>: a news or social feed the config names, RSS or Atom by its extension. */
	static void feed(HttpExchange ex) throws IOException {
		File file = new File(data, ex.getRequestURI().getPath());
		if (file.isFile()) {
			send(ex, 200, (file.getName().endsWith(".atom") ? "application/atom+xml" : "application/rss+xml") + "; charset=utf-8", fill(ex, file));
		} else {
			send(ex, 404, "text/plain", "no such feed");
		}
	}

	/** One drop-off with its service items and chat; 404 when the dealer has none of that id. */
	static void dropOff(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		DropOff d = findDropOff(ex, q);
		if (d == null) {
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vehicle_drop_off>\n");
		synchronized (d) {
			for (String name : DROP_OFF_TAGS) {
				xml.append(element(name, d.fields.get(name)));
			}
			int open = 0;
			String inProgress = "";
			xml.append("<service_items>\n");
			for (Map<String, String> item : d.items) {
				xml.append("<service_item>").append(element("name", item.get("name"))).append(element("status", item.get("status"))).append("</service_item>\n");
				open += "item_complete".equals(item.get("status")) ? 0 : 1;
				inProgress = inProgress.isEmpty() && "in_progress".equals(item.get("status")) ? item.get("name") : inProgress;
			}
			xml.append("</service_items>\n").append(element("service_in_progress", inProgress)).append(element("service_items_not_completed", String.valueOf(open)));
			xml.append("<messages>\n");
			for (Map<String, String> message : d.messages) {
				xml.append("<message>");
				for (String name : MESSAGE_TAGS) {
					if (message.containsKey(name)) {
						xml.append(element(name, message.get(name)));
					}
				}
				xml.append("</message>\n");
			}
		}
		send(ex, 200, "text/xml; charset=utf-8", xml.append("</messages>\n</vehicle_drop_off>\n").toString());
	}

	/**
	 * A service request from the guide: a new drop-off, or with a known drop_off_id the changed appointment, which the
	 * dealer has to confirm again. drop_off_only=true asks the dealer to expect the vehicle without an appointment.
	 * The loaner/rental choice comes as right_now. Replies with the drop-off's id.
	 */
	static void createDropOff(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		if (dealer(ex, q) == null) {
			return;
		}
		String bundle = q.get("bundle_id");
		String id = q.getOrDefault("drop_off_id", "0");
		DropOff d;
		synchronized (dropOffs) {
			seedDropOffs(ex, bundle);
			d = dropOffs.get(bundle + "/" + id);
			if (d == null) {
				id = String.valueOf(1 + dropOffs.keySet().stream().filter(k -> k.startsWith(bundle + "/")).mapToInt(k -> Integer.parseInt(k.substring(bundle.length() + 1))).max().orElse(7000));
				d = new DropOff();
				d.fields.put("drop_off_id", id);
				dropOffs.put(bundle + "/" + id, d);
			}
		}
		synchronized (d) {
			boolean only = "true".equalsIgnoreCase(q.get("drop_off_only"));
			for (String name : new String[] {"customer_id", "location_id", "device_token", "vehicle_name", "vin", "year", "make", "model", "trim", "a_code", "odometer", "coupon_code", "advisor_id"}) {
				d.fields.put(name, q.getOrDefault(name, ""));
			}
			d.fields.put("status", only ? "pending" : "confirming");
			d.fields.put("drop_off_only", String.valueOf(only));
			d.fields.put("datetime_type", only ? "right_now" : q.getOrDefault("date_time_type", ""));
			String time = q.getOrDefault("time", "");
			String period = q.getOrDefault("time_period", "");
			Date day = parse("MM/dd/yyyy", q.getOrDefault("date", ""));
			Date at = parse("MM/dd/yyyy h:mm a", q.getOrDefault("date", "") + " " + time);
			d.fields.put("date", day == null ? "" : format("MMMM d, yyyy", day));
			d.fields.put("time", time.isEmpty() ? period : time);
			d.fields.put("time_period", period);
			d.fields.put("date_time", at == null ? "" : format("yyyy-MM-dd HH:mm:ssz", at));
			d.fields.put("loaner", String.valueOf("true".equalsIgnoreCase(q.get("right_now"))));
			d.fields.put("notes", q.getOrDefault("comments", ""));
			d.items.clear();
			for (String name : q.getOrDefault("service_items", "").split(",")) {
				if (!name.trim().isEmpty()) {
					d.items.add(new LinkedHashMap<>(Map.of("name", name.trim(), "status", "pending")));
				}
			}
		}
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vehicle_drop_off><success>true</success><drop_off_id>" + id + "</drop_off_id></vehicle_drop_off>\n");
	}

	/** Appends a chat message (message_type, from, text) to the drop-off's chat. */
	static void dropOffMessage(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		DropOff d = findDropOff(ex, q);
		if (d == null) {
			return;
		}
		Map<String, String> message = new LinkedHashMap<>();
		message.put("message_id", String.valueOf(nextMessageId()));
		message.put("message_type", q.getOrDefault("message_type", "chat"));
		message.put("date", format("yyyy-MM-dd HH:mm:ss", new Date(), "UTC") + " UTC");
		message.put("message_text", q.getOrDefault("text", ""));
		message.put("from", q.getOrDefault("from", "user"));
		synchronized (d) {
			d.messages.add(message);
		}
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<message><success>true</success>" + element("message_id", message.get("message_id")) + "</message>\n");
	}

	/** The customer called the drop-off off: it stays, cancelled. */
	static void cancelDropOff(HttpExchange ex) throws IOException {
		DropOff d = findDropOff(ex, params(ex));
		if (d != null) {
			synchronized (d) {
				d.fields.put("status", "cancelled");
			}
			send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vehicle_drop_off><success>true</success></vehicle_drop_off>\n");
		}
	}

	/** The customer won't pay in the app: the payment request of message_id is marked user_declined. */
	static void declinePayment(HttpExchange ex) throws IOException {
		answerPayment(ex, "user_declined", "true");
	}

	/**
	 * The card-payment processor: a billing stand-in that takes no money. Every charge is declined, and the payment
	 * request of message_id is marked payment_declined.
	 */
	static void submitPayment(HttpExchange ex) throws IOException {
		answerPayment(ex, "payment_declined", "false");
	}

	static void answerPayment(HttpExchange ex, String status, String success) throws IOException {
		Map<String, String> q = params(ex);
		if (dealer(ex, q) == null) {
			return;
		}
		synchronized (dropOffs) {
			seedDropOffs(ex, q.get("bundle_id"));
		}
		for (Map.Entry<String, DropOff> e : dropOffs.entrySet()) {
			synchronized (e.getValue()) {
				for (Map<String, String> message : e.getValue().messages) {
					if (e.getKey().startsWith(q.get("bundle_id") + "/") && "payment".equals(message.get("message_type")) && message.get("message_id").equals(q.get("message_id"))) {
						message.put("payment_request_status", status);
						send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<payment><success>" + success + "</success></payment>\n");
						return;
					}
				}
			}
		}
		send(ex, 404, "text/plain", "no such payment request");
	}

	/** The drop-off named by drop_off_id; null once it has answered 404 (or 401). */
	static DropOff findDropOff(HttpExchange ex, Map<String, String> q) throws IOException {
		if (dealer(ex, q) == null) {
			return null;
		}
		DropOff d;
		synchronized (dropOffs) {
			seedDropOffs(ex, q.get("bundle_id"));
			d = dropOffs.get(q.get("bundle_id") + "/" + q.get("drop_off_id"));
		}
		if (d == null) {
			send(ex, 404, "text/plain", "no such drop-off");
		}
		return d;
	}

	/** Reads the dealer's vehicle_drop_offs.xml the first time the bundle's drop-offs are asked for. */
	static void seedDropOffs(HttpExchange ex, String bundle) throws IOException {
		if (!seeded.add(bundle)) {
			return;
		}
		File file = new File(data, bundle + "/vehicle_drop_offs.xml");
		Matcher m = Pattern.compile("(?s)<vehicle_drop_off>(.*?)</vehicle_drop_off>").matcher(file.isFile() ? fill(ex, file) : "");
		while (m.find()) {
			DropOff d = new DropOff();
			d.fields.putAll(elements(m.group(1).replaceAll("(?s)<service_items>.*</service_items>|<messages>.*</messages>", "")));
			Matcher item = Pattern.compile("(?s)<service_item>(.*?)</service_item>").matcher(m.group(1));
			while (item.find()) {
				d.items.add(elements(item.group(1)));
			}
			Matcher message = Pattern.compile("(?s)<message>(.*?)</message>").matcher(m.group(1));
			while (message.find()) {
				d.messages.add(elements(message.group(1)));
			}
			dropOffs.put(bundle + "/" + d.fields.get("drop_off_id"), d);
		}
	}

	static synchronized int nextMessageId() {
		int max = 90000;
		for (DropOff d : dropOffs.values()) {
			for (Map<String, String> message : d.messages) {
				max = Math.max(max, Integer.parseInt(message.get("message_id")));
			}
		}
		return max + 1;
	}

	/** The simple elements of an XML fragment, by name, their text unescaped. */
	static Map<String, String> elements(String xml) {
		Map<String, String> map = new LinkedHashMap<>();
		Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(xml);
		while (m.find()) {
			map.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
		}
		return map;
	}

	static String element(String name, String text) {
		String value = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + value + "</" + name + ">";
	}

	static Date parse(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	static String format(String pattern, Date date, String zone) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone(zone));
		return f.format(date);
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
		Matcher colour = Pattern.compile("-([0-9a-f]{6})-\\d+x\\d+\\.png$").matcher(path);
		Arrays.fill(pixels, colour.find() ? Integer.parseInt(colour.group(1), 16) : path.hashCode() & 0xffffff);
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

	/**
	 * The dealer's vehicles (inventory.xml), narrowed by inventory_id, new_used, make, model, year, vin and stock (each may
	 * list several values, comma-separated): .../new_used_counts counts new and used by inventory_id; .../search_options
	 * lists the new_used/make/model/year values and the sale-price range of what matches; count=true counts the matches;
	 * anything else is page `page` (20 a page) of the matches in `sort` order (year, make, model, mileage or sale-price,
	 * then _ASC or _DESC).
	 */
	static void inventory(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		File dir = dealer(ex, q);
		if (dir == null) {
			return;
		}
		String path = ex.getRequestURI().getPath();
		List<String> items = vehicles(ex, dir);
		String xml;
		if (path.endsWith("/new_used_counts")) {
			items = matching(items, Map.of("inventory_id", q.getOrDefault("inventory_id", "")));
			long used = items.stream().filter(i -> text(i, "new_used").equalsIgnoreCase("used")).count();
			xml = "<new_used_counts>\n<new>" + (items.size() - used) + "</new>\n<used>" + used + "</used>\n</new_used_counts>";
		} else if (path.contains("/search_options")) {
			items = matching(items, q);
			StringBuilder options = new StringBuilder("<search_options>\n");
			for (String field : new String[] { "new_used", "make", "model", "year" }) {
				options.append("<").append(field).append("_fields>");
				items.stream().map(i -> tag(i, field)).distinct().sorted(field.equals("year") ? Comparator.reverseOrder() : Comparator.naturalOrder())
						.forEach(v -> options.append("<field>").append(v).append("</field>"));
				options.append("</").append(field).append("_fields>\n");
			}
			List<Double> prices = items.stream().map(i -> number(text(i, "sale_price"))).filter(p -> p > 0).sorted().toList();
			if (!prices.isEmpty()) {
				options.append(String.format(Locale.US, "<price_range><low>%.0f</low><high>%.0f</high></price_range>\n", prices.get(0), prices.get(prices.size() - 1)));
			}
			xml = options.append("</search_options>").toString();
		} else if ("true".equalsIgnoreCase(q.get("count"))) {
			xml = "<inventory_items>\n<item_count>" + matching(items, q).size() + "</item_count>\n</inventory_items>";
		} else {
			items = new ArrayList<>(matching(items, q));
			String[] sort = q.getOrDefault("sort", "").split("_");
			String field = sort[0].equals("sale-price") ? "sale_price" : sort[0];
			if (Arrays.asList("year", "make", "model", "mileage", "sale_price").contains(field)) {
				Comparator<String> order = field.equals("make") || field.equals("model")
						? Comparator.comparing(i -> text(i, field).toLowerCase(Locale.US))
						: Comparator.comparingDouble(i -> number(text(i, field)));
				items.sort(sort.length > 1 && sort[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
			}
			int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
			List<String> shown = items.subList(Math.min(items.size(), (page - 1) * 20), Math.min(items.size(), page * 20));
			xml = "<inventory_items>\n" + String.join("\n", shown) + "\n</inventory_items>";
		}
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml + "\n");
	}

	/**
	 * The lease/finance quote service, a third party's, stood in for: quotes for the vehicle with that VIN at the dealer
	 * whose offerlogix_id is Source, from its sale price (or Purchase), DownPayment (default none) and Odometer (default
	 * its mileage). Loans for every vehicle, closed-end leases for new ones; starting_payment is the lowest payment.
	 */
	static void quote(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		String vehicle = null;
		for (File dir : data.listFiles(File::isDirectory)) {
			File apps = new File(dir, "apps.xml");
			if (apps.isFile() && new File(dir, "inventory.xml").isFile() && !q.getOrDefault("Source", "").isEmpty()
					&& fill(ex, apps).contains("<offerlogix_id>" + q.get("Source") + "</offerlogix_id>")) {
				for (String item : vehicles(ex, dir)) {
					if (text(item, "vin").equalsIgnoreCase(q.getOrDefault("VIN", ""))) {
						vehicle = item;
					}
				}
			}
		}
		double price = vehicle == null ? 0 : number(q.containsKey("Purchase") ? q.get("Purchase") : text(vehicle, "sale_price"));
		double down = number(q.getOrDefault("DownPayment", "0"));
		String error = vehicle == null ? "No such vehicle at this source" : price <= 0 ? "No price for this vehicle"
				: !(down >= 0 && down < price) ? "Cannot calculate payments with that down payment" : null;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<quotes>\n");
		if (error != null) {
			send(ex, 200, "text/xml; charset=utf-8", xml.append("<error>").append(error).append("</error>\n</quotes>\n").toString());
			return;
		}
		boolean used = text(vehicle, "new_used").equalsIgnoreCase("used");
		double miles = number(q.getOrDefault("Odometer", text(vehicle, "mileage")));
		String expires = LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
		String footer = String.format(Locale.US, "Payments for the %s %s %s %s at $%,.2f with $%,.2f down.", text(vehicle, "year"),
				text(vehicle, "make"), text(vehicle, "model"), text(vehicle, "trim"), price, down).replace("&", "&amp;");
		String disclaimer = "Estimates only; tax, title and registration extra. Subject to credit approval.";
		double lowest = Double.MAX_VALUE;
		StringBuilder deals = new StringBuilder();
		int[] loanTerms = { 36, 48, 60, 72 };
		for (int i = 0; i < loanTerms.length; i++) {
			double apr = 3.9 + 0.5 * i + (used ? 1.0 : 0) + (miles > 60000 ? 1.0 : 0);
			double r = apr / 1200, n = loanTerms[i];
			double payment = (price - down) * r / (1 - Math.pow(1 + r, -n));
			lowest = Math.min(lowest, payment);
			deals.append(deal("type", "loan", "loan_type", "Loan", "payment", payment, "purchase_price", price, "due_at_signing", down,
					"term", loanTerms[i], "total_of_payments", payment * n, "final_payment", payment, "excess_mileage_fee", 0.0, "security_deposit", 0.0,
					"down_payment", down, "disposition_fee", 0.0, "acquisition_fee", 0.0, "mileage_allowed", 0, "apr", apr,
					"offer_expires", expires, "purchase_option", 0.0, "footer_text", footer, "disclaimer", disclaimer));
		}
		if (!used) {
			int[] leaseTerms = { 24, 36, 39 };
			double[] residuals = { 0.62, 0.56, 0.54 };
			for (int i = 0; i < leaseTerms.length; i++) {
				double n = leaseTerms[i], capitalized = price - down + 695, residual = price * residuals[i];
				double payment = (capitalized - residual) / n + (capitalized + residual) * 0.00125;
				lowest = Math.min(lowest, payment);
				deals.append(deal("type", "lease", "loan_type", "Closed End", "payment", payment, "purchase_price", price, "due_at_signing", down + payment,
						"term", leaseTerms[i], "total_of_payments", payment * n, "final_payment", 0.0, "excess_mileage_fee", 0.25, "security_deposit", 0.0,
						"down_payment", down, "disposition_fee", 395.0, "acquisition_fee", 695.0, "mileage_allowed", 12000, "apr", 3.0,
						"offer_expires", expires, "purchase_option", residual, "footer_text", footer, "disclaimer", disclaimer));
			}
		}
		xml.append(String.format(Locale.US, "<starting_payment>%.2f</starting_payment>\n", lowest)).append(deals);
		send(ex, 200, "text/xml; charset=utf-8", xml.append("</quotes>\n").toString());
	}

	/** A <deal> of the given tags and values; amounts with two decimals. */
	static String deal(Object... fields) {
		StringBuilder deal = new StringBuilder("<deal>");
		for (int i = 0; i < fields.length; i += 2) {
			Object value = fields[i + 1] instanceof Double ? String.format(Locale.US, "%.2f", fields[i + 1]) : fields[i + 1];
			deal.append("<").append(fields[i]).append(">").append(value).append("</").append(fields[i]).append(">");
		}
		return deal.append("</deal>\n").toString();
	}

	/** The vehicles of a dealer's inventory.xml, one <inventory_item> each. */
	static List<String> vehicles(HttpExchange ex, File dir) throws IOException {
		List<String> items = new ArrayList<>();
		Matcher m = Pattern.compile("(?s)<inventory_item>.*?</inventory_item>").matcher(fill(ex, new File(dir, "inventory.xml")));
		while (m.find()) {
			items.add(m.group());
		}
		return items;
	}

	/** The vehicles whose field is one of the comma-separated values asked for, for each filter asked for. */
	static List<String> matching(List<String> items, Map<String, String> q) {
		return items.stream().filter(i -> {
			for (String field : new String[] { "inventory_id", "new_used", "make", "model", "year", "vin", "stock" }) {
				String wanted = q.getOrDefault(field, "");
				if (!wanted.isEmpty() && Arrays.stream(wanted.split(",")).noneMatch(w -> w.trim().equalsIgnoreCase(text(i, field)))) {
					return false;
				}
			}
			return true;
		}).toList();
	}

	/** A tag's text with the XML escapes undone. */
	static String text(String xml, String name) {
		return tag(xml, name).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/** The number in a price or mileage such as "$24,995.00" or "12,345"; NaN when there is none. */
	static double number(String text) {
		try {
			return Double.parseDouble(text.replaceAll("[$,\\s]", ""));
		} catch (NumberFormatException e) {
			return Double.NaN;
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
