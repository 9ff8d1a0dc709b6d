/*
 * Stand-in for the vendor's client service, which can't be had here. It is an HTTPS server on
 * port 443 of this machine (stubs/hosts points the service's host names there) that answers the
 * app's requests in the JSON shapes its response classes read, from the sites, users, patients
 * and history in stubs/clientservice.json. Wave samples are computed from the moment the
 * stand-in starts, so a strip has data up to now. Tests and the start command run it in-process.
 */
package com.garvoria.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ClientService {
	private static final char[] KEY_PASSWORD = "stand-in".toCharArray();
	private static final int SAMPLES_PER_SECOND = 2;
	private static final ObjectMapper JSON = new ObjectMapper();

	private static HttpsServer server;
	private static JsonNode data;
	/** Whole seconds, so that sample times format without a remainder. */
	private static long started;
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Registration code to the device id and contact it was issued for. */
	private static final Map<String, List<String>> registrations = new ConcurrentHashMap<String, List<String>>();
	/** Session token to the site it logged on to. */
	private static final Map<String, JsonNode> sessions = new ConcurrentHashMap<String, JsonNode>();

	private ClientService() {
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		data = JSON.readTree(new File("stubs/clientservice.json"));
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/service.p12")) {
			keys.load(in, KEY_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, KEY_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", ClientService::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		if (started == 0) {
			started = System.currentTimeMillis() / 1000 * 1000;
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static SimpleDateFormat dateFormat() {
		return new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.US);
	}

	private static String date(long time) {
		return dateFormat().format(new Date(time));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				query.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String command = path.substring(path.lastIndexOf('/') + 1);
		String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Object answer;
		try {
			answer = answer(command, host, query, body);
		} catch (RuntimeException | ParseException e) {
			answer = null;
		}
		byte[] out = answer == null ? new byte[0] : JSON.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static Map<String, Object> response(Object header, Object body) {
		return body == null ? map("ResponseHeader", header) : map("ResponseHeader", header, "ResponseObject", body);
	}

	private static Map<String, Object> siteStatus() {
		String now = date(System.currentTimeMillis());
		return map("ResponseCode", 0, "SiteStatus", map("ServerTime", now, "lastSynch", now));
	}

	private static Object answer(String command, String host, Map<String, String> query, String body) throws ParseException {
		switch (command) {
		case "RegisterDevice":
			String code = String.valueOf(1000000000L + RANDOM.nextInt(999999999));
			registrations.put(code, Arrays.asList(query.get("deviceid"), query.get("contactname"), query.get("contactemail")));
			return response(map("ResponseCode", 0, "RegistrationStatus", 10), map("RegistrationCode", code));
		case "getMyGarvoRiaInfo":
			if (!registrations.containsKey(query.get("registrationcode"))) {
				return response(map("ResponseCode", 100, "RegistrationStatus", 20, "Message", "This device's registration is not known."), null);
			}
			List<Object> sites = new ArrayList<Object>();
			for (JsonNode site : data.get("sites")) {
				sites.add(map("SiteID", site.get("SiteID").asInt(), "Name", site.get("Name").asText(), "SiteName",
						site.get("Name").asText(), "Sequence", site.get("SiteID").asInt(), "SiteUrl", site.get("SiteUrl").asText(),
						"EnforceValidCertificate", false));
			}
			return response(map("ResponseCode", 0, "RegistrationStatus", 10), map("ServerApiVersion", "1", "Sites", sites));
		case "logonPost":
			return logon(host, query.get("userName"), body);
		default:
			JsonNode site = sessions.get(String.valueOf(query.get("token")));
			if (site == null) {
				return response(map("ResponseCode", 1, "Message", "Not logged on."), null);
			}
			return siteAnswer(command, site, query);
		}
	}

	private static Object logon(String host, String user, String body) {
		for (JsonNode site : data.get("sites")) {
			if (site.get("SiteUrl").asText().contains("//" + host + "/")) {
				JsonNode password = site.get("users").get(user);
				String sent = body.substring(body.indexOf("<string>") + 8, body.indexOf("</string>"))
						.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
				Object status;
				if (password == null) {
					status = map("LogonStatus", 3, "Message", "No user " + user + " at " + site.get("Name").asText() + ".");
				} else if (password.asText().equals(sent)) {
					String token = UUID.randomUUID().toString();
					sessions.put(token, site);
					status = map("LogonStatus", 2, "Token", token);
				} else {
					status = map("LogonStatus", 1);
				}
				return response(map("ResponseCode", 0), status);
			}
		}
		return null;
	}

	private static JsonNode patient(JsonNode site, String entityId) {
		for (JsonNode patient : site.get("patients")) {
			if (patient.get("fields").get("EntityID").asText().equals(entityId)) {
				return patient;
			}
		}
		return null;
	}

	private static long stripStart(JsonNode patient) {
		return started - patient.get("stripMinutes").asLong() * 60000;
	}

	private static Object siteAnswer(String command, JsonNode site, Map<String, String> query) throws ParseException {
		long now = System.currentTimeMillis();
		switch (command) {
		case "GetSiteInfo":
			List<Object> elements = new ArrayList<Object>();
			for (JsonNode element : site.get("elements")) {
				Map<String, Object> fields = JSON.convertValue(element, Map.class);
				fields.put("HasHistory", true);
				fields.put("Sequence", element.get("ElementCode").asInt());
				elements.add(fields);
			}
			List<Object> groups = new ArrayList<Object>();
			for (JsonNode group : site.get("groups")) {
				List<Object> codes = new ArrayList<Object>();
				for (JsonNode code : group.get("codes")) {
					codes.add(map("ID", code.asInt()));
				}
				groups.add(map("ElementGroupKey", group.get("DisplayName").asText(), "DisplayName", group.get("DisplayName").asText(),
						"Sequence", group.get("Sequence").asInt(), "ElementInfoCodes", codes));
			}
			return response(siteStatus(), map("ID", site.get("SiteID").asInt(), "Name", site.get("Name").asText(),
					"SiteTime", date(now), "Elements", elements, "ElementGroups", groups));
		case "GetEntityData":
			List<Object> patients = new ArrayList<Object>();
			for (JsonNode patient : site.get("patients")) {
				Map<String, Object> fields = JSON.convertValue(patient.get("fields"), Map.class);
				fields.put("SiteName", site.get("Name").asText());
				fields.put("OBFetalStripMinRecordTime", date(stripStart(patient)));
				fields.put("OBFetalStripMaxRecordTime", date(now));
				patients.add(fields);
			}
			return response(siteStatus(), patients);
		case "GetEntityDataHistory":
			JsonNode patient = patient(site, query.get("EntityID"));
			List<String> types = Arrays.asList(String.valueOf(query.get("ElementTypeList")).split(","));
			List<Object> entries = new ArrayList<Object>();
			for (JsonNode entry : patient.get("history")) {
				if (types.contains(entry.get("key").asText())) {
					entries.add(map("EntityID", query.get("EntityID"), "RecordTime",
							date(started - entry.get("minutesAgo").asLong() * 60000), entry.get("key").asText(), entry.get("value").asText()));
				}
			}
			return response(siteStatus(), entries);
		case "GetWaveData":
			return response(siteStatus(), waveData(patient(site, query.get("EntityID")),
					dateFormat().parse(query.get("beginRecordTime")).getTime(), dateFormat().parse(query.get("endRecordTime")).getTime(), now));
		default:
			return null;
		}
	}

	/**
	 * The samples from begin to end (and no later than now), one object for each minute of the
	 * strip from the one that holds begin, so a minute asked for again keeps its start time.
	 */
	private static List<Object> waveData(JsonNode patient, long begin, long end, long now) {
		long stripStart = stripStart(patient);
		long step = 1000 / SAMPLES_PER_SECOND;
		long first = Math.max(begin, stripStart);
		first = stripStart + (first - stripStart) / 60000 * 60000;
		long last = Math.min(end, now);
		boolean twins = patient.get("fields").get("FetalCount").asInt() > 1;
		List<Object> objects = new ArrayList<Object>();
		for (long minute = first; minute < last; ) {
			long minuteEnd = Math.min(last, minute + 60000);
			int count = (int) ((minuteEnd - minute + step - 1) / step);
			byte[] heartRate = new byte[count];
			byte[] contractions = new byte[count];
			byte[] secondHeartRate = new byte[count];
			for (int i = 0; i < count; i++) {
				double seconds = (minute + i * step - stripStart) / 1000.0;
				heartRate[i] = (byte) (140 + 10 * Math.sin(seconds / 20) + 3 * Math.sin(seconds * 1.3));
				double phase = (seconds % 180) / 180.0;
				contractions[i] = (byte) (10 + 60 * Math.pow(Math.max(0, Math.sin(phase * Math.PI * 2)), 2));
				secondHeartRate[i] = (byte) (150 + 8 * Math.sin(seconds / 15));
			}
			List<Object> forms = new ArrayList<Object>();
			forms.add(map("WaveType", 4, "WaveData", heartRate));
			forms.add(map("WaveType", 2, "WaveData", contractions));
			if (twins) {
				forms.add(map("WaveType", 5, "WaveData", secondHeartRate));
			}
			objects.add(map("EntityID", patient.get("fields").get("EntityID").asText(), "StartTime", date(minute),
					"EndTime", date(minute + count * step), "RecordFrequency", SAMPLES_PER_SECOND, "WaveForms", forms));
			minute += count * step;
		}
		return objects;
	}
}
