// Stand-in for the app's back end (the real server can't be had here): a small working server on
// the JDK's HTTP server that keeps its data in memory, seeded from seed.json beside it, and answers
// the paths the app calls with what it stores. The /operator/* calls are not used by the app: they
// do an operator's part (approve a user, accept a deal's vouchers, pay a commission).
// Run alone: mvn -q compile exec:java -Dexec.mainClass=server.StubServer -Dexec.args=8080
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The constructor reads seed.json and registers each path's handler; handle, synchronized so
 * requests run one at a time over the shared lists, serves image paths from uploads or the images
 * folder, merges query and form fields into one map (body fields overwrite query fields), answers
 * names listed under seed pages with HTML, and otherwise sends the route's JSON, giving 404 for an
 * unknown path and 500 on a RuntimeException. One nextId counter numbers users, customers, logs,
 * records and upload names alike. A customer's state_c starts at 0, or 6 with no house, then goes
 * to 1 on appointment, 3 on visit, 4 on deal, 5 on pay and 7 on close, with 8 or 9 after a deal.
 */
public class StubServer {
	static final Path DIR = Paths.get(System.getProperty("linke.stub.dir", "stubs/server"));
	static final List<Integer> DEAL = Arrays.asList(4, 8, 9, 10, 11);

	final JsonObject seed;
	final String host;
	final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
	final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	final List<JsonObject> users = new ArrayList<>();
	final List<JsonObject> customers = new ArrayList<>();
	final List<JsonObject> logs = new ArrayList<>();
	final List<JsonObject> records = new ArrayList<>();
	final List<JsonObject> feedback = new ArrayList<>();
	int nextId = 1;

	/** Starts the stand-in once per JVM on a free port and points the app (linke.host) at it. */
	public static synchronized String ensureStarted() throws IOException {
		if (System.getProperty("linke.host") == null) {
			System.setProperty("linke.host", start(0));
		}
		return System.getProperty("linke.host");
	}

	public static String start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StubServer s = new StubServer("http://127.0.0.1:" + http.getAddress().getPort());
		http.createContext("/", s::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return s.host;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	StubServer(String host) throws IOException {
		this.host = host;
		seed = JsonParser.parseString(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8))
				.getAsJsonObject();
		account();
		houses();
		customers();
		wallet();
		operator();
	}

	// ---------------------------------------------------------------- plumbing

	synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (path.matches("/(lingke|app)/upload/images/.+") || path.startsWith("/images/")) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				byte[] img = uploads.containsKey(name) ? uploads.get(name) : readImage(name);
				send(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
				return;
			}
			Map<String, String> p = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			if (type.startsWith("multipart/form-data")) {
				p.put("fileName", saveUpload(body, type));
			} else {
				form(new String(body, StandardCharsets.UTF_8), p);
			}
			String page = path.replaceAll("^/(lingke|app)/(\\w+)\\.action$", "$2");
			if (seed.getAsJsonObject("pages").has(page)) {
				send(ex, 200, "text/html; charset=utf-8", seed.getAsJsonObject("pages").get(page).getAsString()
						.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Function<Map<String, String>, Object> route = routes.get(path);
			if (route == null) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			send(ex, 200, "application/json; charset=utf-8", route.apply(p).toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void form(String raw, Map<String, String> p) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	byte[] readImage(String name) throws IOException {
		Path f = DIR.resolve("images").resolve(name);
		return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
	}

	/** Keeps the part's bytes under a new file name, served under the image paths. */
	String saveUpload(byte[] body, String type) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"file\"")) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		String name = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (nextId++) + ".jpg";
		uploads.put(name, Arrays.copyOfRange(body, start, end));
		return name;
	}

	void on(String path, Function<Map<String, String>, Object> route) {
		routes.put(path, route);
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty((String) kv[i], (Number) v);
			} else {
				o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
			}
		}
		return o;
	}

	static JsonArray arr(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}

	static <T> List<JsonObject> map(List<T> from, Function<T, JsonObject> f) {
		List<JsonObject> out = new ArrayList<>();
		from.forEach(x -> out.add(f.apply(x)));
		return out;
	}

	static List<JsonObject> all(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		a.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	static List<JsonObject> where(List<JsonObject> from, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		from.forEach(x -> {
			if (test.test(x)) {
				out.add(x);
			}
		});
		return out;
	}

	static String s(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static int i(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsInt() : 0;
	}

	static int num(String v) {
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String today() {
		return LocalDate.now().toString();
	}

	String image(String name) {
		return name.isEmpty() ? "" : host + "/lingke/upload/images/" + name;
	}

	JsonObject find(List<JsonObject> list, String key, String value) {
		for (JsonObject o : list) {
			if (s(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	JsonObject user(Map<String, String> p) {
		JsonObject u = find(users, "quser_id", String.valueOf(num(String.valueOf(p.get("quser_id")))));
		return u != null ? u : new JsonObject();
	}

	JsonObject house(String id) {
		JsonObject h = find(all(seed.getAsJsonArray("houses")), "id", String.valueOf(num(String.valueOf(id))));
		return h != null ? h : new JsonObject();
	}

	JsonObject customer(String id) {
		JsonObject c = find(customers, "customer_id", String.valueOf(num(String.valueOf(id))));
		return c != null ? c : new JsonObject();
	}

	static JsonObject result(int code, String msg) {
		return obj("resultcode", code, "msg", msg);
	}

	// ---------------------------------------------------------------- users

	void account() {
		on("/lingke/androidQlogin.action", p -> {
			JsonObject u = find(users, "quserName", String.valueOf(p.get("quserName")));
			if (u == null || !s(u, "Password").equals(p.get("Password"))) {
				return result(0, "用户名或密码错误");
			}
			return obj("resultcode", 1, "quser_id", i(u, "quser_id"), "invited", s(u, "invited"),
					"isAudit", i(u, "isAudit"), "kind", i(u, "kind"));
		});
		on("/lingke/qregister.action", p -> {
			String phone = String.valueOf(p.get("quserName"));
			if (find(users, "quserName", phone) != null) {
				return result(2, "该手机号已注册");
			}
			int id = nextId++;
			users.add(obj("quser_id", id, "quserName", phone, "Password", p.get("Password"),
					"kind", Math.max(1, num(String.valueOf(p.get("kind")))), "isAudit", 0,
					"invited", p.getOrDefault("beInvited", ""), "inviteCode", p.getOrDefault("inviteCode", ""),
					"mobile_phone1", phone, "balance", 0));
			return obj("resultcode", 1, "quser_id", String.valueOf(id), "msg", "注册成功");
		});
		on("/lingke/mydatashow.action", this::profile);
		on("/app/mydatashow.action", this::profile);
		on("/lingke/myinfo.action", p -> {
			JsonObject u = user(p);
			return obj("data", obj("isAudit", i(u, "isAudit"), "realName", s(u, "realName"),
					"Mobile_phone1", s(u, "mobile_phone1"), "Picture", s(u, "picture")));
		});
		on("/lingke/mydataupdate.action", p -> {
			JsonObject u = user(p);
			if (!u.has("quser_id")) {
				return obj("data", 0);
			}
			String[][] fields = { { "newName", "realName" }, { "newSex", "sex" }, { "newIdNum", "id_num" },
					{ "mobliephone2", "mobile_phone2" }, { "newProperty", "property" }, { "newDevelop", "develop" },
					{ "cityName", "cityName" }, { "areaName", "areaName" }, { "picture", "picture" },
					{ "newFrontPic", "frontPic" }, { "newBackPic", "backPic" }, { "kind", "kind" } };
			for (String[] f : fields) {
				if (p.get(f[0]) != null && !p.get(f[0]).isEmpty()) {
					u.addProperty(f[1], p.get(f[0]));
				}
			}
			if (p.containsKey("newName") && i(u, "isAudit") == 0) {
				u.addProperty("isAudit", 1);
			}
			return obj("data", 1);
		});
		on("/lingke/updatepw.action", p -> {
			JsonObject u = user(p);
			if (!s(u, "Password").equals(p.get("oldpw")) || !u.has("quser_id")) {
				return obj("resultcode", "0", "msg", "原密码错误");
			}
			u.addProperty("Password", p.get("newpw"));
			return obj("resultcode", "1", "msg", "密码修改成功");
		});
		on("/lingke/findpw.action", p -> {
			JsonObject u = find(users, "quserName", String.valueOf(p.get("quserName")));
			if (u == null) {
				return result(0, "该手机号未注册");
			}
			u.addProperty("Password", p.get("newpw"));
			return result(1, "密码重置成功，请登录");
		});
		on("/lingke/yijian.action", p -> {
			if (!user(p).has("quser_id") || String.valueOf(p.get("content")).trim().isEmpty()) {
				return result(0, "提交失败");
			}
			feedback.add(obj("quser_id", p.get("quser_id"), "content", p.get("content"), "date", today()));
			return result(1, "感谢您的反馈");
		});
	}

	/** Both shapes the app reads from mydatashow: data.quser.* and the flat data.* keys. */
	JsonObject profile(Map<String, String> p) {
		JsonObject u = user(p);
		JsonObject h = house(s(u, "property"));
		JsonObject dev = find(all(seed.getAsJsonArray("developers")), "developid", s(u, "develop"));
		String developName = dev == null ? "" : s(dev, "developname");
		JsonObject quser = obj("isAudit", i(u, "isAudit"), "sex", num(s(u, "sex")) == 1 ? 1 : 0,
				"areaid", s(u, "areaid"), "cityid", s(u, "cityid"), "develop", s(u, "develop"),
				"property_num", s(u, "property"), "mobile_phone1", s(u, "mobile_phone1"),
				"mobile_phone2", s(u, "mobile_phone2"), "realName", s(u, "realName"), "id_num", s(u, "id_num"),
				"picture", s(u, "picture"), "frontPic", s(u, "frontPic"), "backPic", s(u, "backPic"));
		return obj("data", obj("quser", quser, "house", obj("property_name", s(h, "name")),
				"areaName", s(u, "areaName"), "cityName", s(u, "cityName"), "developName", developName,
				"Picture", s(u, "picture"), "realName", s(u, "realName"), "sex", num(s(u, "sex")) == 1 ? "1" : "0",
				"Mobile_phone1", s(u, "mobile_phone1"), "Mobile_phone2", s(u, "mobile_phone2"),
				"develop", developName));
	}

	// ---------------------------------------------------------------- cities and houses

	JsonObject row(JsonObject h) {
		return obj("id", i(h, "id"), "name", s(h, "name"), "begin_date", s(h, "begin_date"), "date", s(h, "date"),
				"definition", s(h, "definition"), "p_picture", image(s(h, "picture")), "money", i(h, "money"),
				"money_p", i(h, "money_p"), "junction", i(h, "junction"));
	}

	/** The name of the first area the customer was reported for, or "". */
	String region(JsonObject c) {
		JsonObject area = null;
		for (JsonObject city : all(seed.getAsJsonArray("cities"))) {
			JsonObject a = find(all(city.getAsJsonArray("areas")), "areas_id", s(c, "araeids").split(",")[0]);
			area = a != null ? a : area;
		}
		return area == null ? "" : s(area, "areasname");
	}

	/** Houses of an area, or of a whole city when the id is a city's. */
	List<JsonObject> inRegion(String region) {
		return where(all(seed.getAsJsonArray("houses")),
				h -> s(h, "region_id").equals(region) || s(h, "city_id").equals(region));
	}

	static boolean has(JsonObject h, String key, String id) {
		for (JsonElement e : h.getAsJsonArray(key)) {
			if (e.getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}

	void houses() {
		on("/lingke/selectArea.action", p -> obj("data", arr(map(all(seed.getAsJsonArray("cities")),
				c -> obj("city_id", i(c, "city_id"), "cityname", s(c, "cityname"))))));
		on("/lingke/findByCityName.action", p -> {
			JsonObject c = find(all(seed.getAsJsonArray("cities")), "cityname", String.valueOf(p.get("cityname")));
			return obj("areas", arr(c == null ? new ArrayList<>() : map(all(c.getAsJsonArray("areas")),
					a -> obj("city_id", i(c, "city_id"), "areasname", s(a, "areasname"), "areas_id", i(a, "areas_id")))));
		});
		on("/lingke/selectalldevelop.action", p -> obj("data", seed.getAsJsonArray("developers")));
		on("/lingke/selectprobydevelop.action", p -> obj("data", arr(map(where(all(seed.getAsJsonArray("houses")),
				h -> s(h, "develop_id").equals(p.get("developid"))
						&& (String.valueOf(p.get("areaId")).isEmpty() || p.get("areaId") == null
								|| s(h, "region_id").equals(p.get("areaId")))),
				h -> obj("property_id", i(h, "id"), "propety_name", s(h, "name"))))));
		on("/lingke/findHouseByRegionIds.action", p -> obj("wares", arr(map(inRegion(p.get("region_id")), this::row))));
		on("/lingke/findHouseByPropertyFeatureIds.action", p -> obj("wares", arr(map(where(inRegion(p.get("region_id")),
				h -> has(h, "features", p.get("property_feature_id"))), this::row))));
		on("/lingke/findHouseByPropertyTypeIds.action", p -> obj("wares", arr(map(where(inRegion(p.get("region_id")),
				h -> s(h, "property_type_id").equals(p.get("property_type_id"))), this::row))));
		on("/lingke/selectByProName.action", p -> obj("data", arr(map(where(all(seed.getAsJsonArray("houses")),
				h -> s(h, "name").contains(String.valueOf(p.get("name")))), this::row))));
		on("/lingke/findPropertyFeatures.action", p -> obj("feature", seed.getAsJsonArray("features")));
		on("/lingke/findAllPropertyTypes.action", p -> obj("type", seed.getAsJsonArray("types")));
		on("/lingke/findCarousel.action", p -> obj("show_pic", arr(map(all(seed.getAsJsonArray("carousel")),
				c -> obj("p_picture", image(s(c, "picture")))))));
		on("/lingke/findHouseCarousel.action", p -> {
			List<JsonObject> pics = new ArrayList<>();
			house(p.get("id")).getAsJsonArray("pictures").forEach(e -> pics.add(obj("pictrue", image(e.getAsString()))));
			return obj("housecarousel", arr(pics));
		});
		on("/lingke/houseDetails.action", p -> {
			JsonObject h = house(p.get("id"));
			List<JsonObject> cs = where(customers, c -> s(c, "property_id").equals(s(h, "id")));
			List<JsonObject> grabbed = where(cs, c -> c.has("grabber"));
			JsonObject d = row(h);
			d.addProperty("address", s(h, "address"));
			d.addProperty("rule_content", s(h, "rule_content"));
			d.addProperty("counselor", grabbed.stream().map(c -> s(c, "grabber")).distinct().count());
			d.addProperty("grab", grabbed.size());
			d.addProperty("notgrab", cs.size() - grabbed.size());
			return obj("customer", d, "housetype", arr(map(all(h.getAsJsonArray("housetypes")),
					t -> obj("id", i(t, "id"), "price", i(t, "price"), "area", i(t, "area"), "type", s(t, "type"),
							"show_picture", image(s(t, "picture"))))));
		});
		on("/lingke/findHouseParameter.action", p -> obj("house", house(p.get("id")).getAsJsonObject("param")));
		on("/lingke/uploadFile.action", p -> obj("picture", obj("fileName", p.get("fileName"))));
	}

	// ---------------------------------------------------------------- customers

	void state(JsonObject c, int state) {
		c.addProperty("state_c", state);
		c.getAsJsonArray("date").add(obj("date", today(), "state_c", state));
	}

	/** History newest first, as the detail screens read it. */
	JsonArray history(JsonObject c) {
		JsonArray h = new JsonArray();
		for (int k = c.getAsJsonArray("date").size() - 1; k >= 0; k--) {
			h.add(c.getAsJsonArray("date").get(k));
		}
		return h;
	}

	JsonObject reported(JsonObject c) {
		return obj("state_c", s(c, "state_c"), "customer_id", s(c, "customer_id"), "k_name", s(c, "k_name"),
				"k_phone1", s(c, "k_phone1"), "show_picture", "", "propertyName", s(house(s(c, "property_id")), "name"),
				"key_cus", num(s(c, "key_cus")));
	}

	JsonObject grabbed(JsonObject c) {
		return obj("status", i(c, "state_c"), "id", i(c, "customer_id"), "property_id", num(s(c, "property_id")),
				"name", s(c, "k_name"), "phone", s(c, "k_phone1"), "propertyName", s(house(s(c, "property_id")), "name"),
				"key_cus", num(s(c, "key_cus")));
	}

	JsonObject inHouse(JsonObject c) {
		return obj("sex", num(s(c, "sexy")), "name", s(c, "k_name"), "date", s(c, "createdate"),
				"status", c.has("grabber") ? 1 : 0, "customer_id", i(c, "customer_id"));
	}

	static boolean inState(JsonObject c, String state) {
		int st = num(String.valueOf(state));
		return st == 4 || st == 8 ? DEAL.contains(i(c, "state_c")) : i(c, "state_c") == st;
	}

	String recordId(JsonObject c, String quser) {
		JsonObject r = find(where(records, x -> s(x, "quser_id").equals(quser)), "customer_id", s(c, "customer_id"));
		return r == null ? "" : s(r, "record_id");
	}

	void customers() {
		on("/lingke/addcustomer.action", p -> {
			if (String.valueOf(p.get("k_name")).trim().isEmpty() || String.valueOf(p.get("k_phone1")).trim().isEmpty()) {
				return result(0, "请填写客户姓名和电话");
			}
			List<String> houses = new ArrayList<>(Arrays.asList(String.valueOf(p.get("propertyIds")).split(",")));
			houses.removeIf(String::isEmpty);
			for (String h : houses) {
				if (!where(customers, c -> s(c, "property_id").equals(h) && s(c, "k_phone1").equals(p.get("k_phone1"))).isEmpty()) {
					return result(2, "该客户已报备过此楼盘");
				}
			}
			if (houses.isEmpty()) {
				houses.add("");
			}
			for (String h : houses) {
				JsonObject c = obj("customer_id", nextId++, "property_id", h, "createdate", today(), "date", new JsonArray(),
						"voucher", "2");
				for (String k : new String[] { "k_name", "k_phone1", "k_phone2", "key_cus", "layout", "araeids", "remarks",
						"sexy", "max_total_money", "min_total_money", "max_total_area", "min_total_area", "quser_id" }) {
					c.addProperty(k, p.getOrDefault(k, ""));
				}
				state(c, h.isEmpty() ? 6 : 0);
				customers.add(c);
			}
			return result(1, "报备成功");
		});
		on("/lingke/addpro.action", p -> {
			List<JsonObject> out = new ArrayList<>();
			for (String area : String.valueOf(p.get("areasIds")).split(",")) {
				for (JsonObject h : inRegion(area)) {
					boolean done = !where(customers, c -> s(c, "property_id").equals(s(h, "id"))
							&& s(c, "k_phone1").equals(p.get("cusphone"))).isEmpty();
					if (!done && find(out, "property_id", s(h, "id")) == null) {
						out.add(obj("property_id", s(h, "id"), "property_name", s(h, "name")));
					}
				}
			}
			return obj("data", arr(out));
		});
		on("/lingke/selectcustomer.action", p -> obj("record", arr(map(where(customers,
				c -> s(c, "quser_id").equals(p.get("quser_id"))), this::reported))));
		on("/lingke/findByStatus.action", p -> obj("record", arr(map(where(customers,
				c -> s(c, "quser_id").equals(p.get("quser_id")) && inState(c, p.get("state_c"))), this::reported))));
		on("/lingke/findCustomerDetail.action", p -> {
			JsonObject c = customer(p.get("customer_id"));
			JsonObject g = find(users, "quser_id", s(c, "grabber"));
			return obj("recordId", recordId(c, s(c, "quser_id")), "customer", obj("quser_name", g == null ? "" : s(g, "realName"),
					"tel", g == null ? "" : s(g, "mobile_phone1"), "region", region(c),
					"house_name", s(house(s(c, "property_id")), "name"), "k_phone1", s(c, "k_phone1"), "layout", s(c, "layout"),
					"k_name", s(c, "k_name"), "remarks", s(c, "remarks"), "min_total_money", num(s(c, "min_total_money")),
					"max_total_money", num(s(c, "max_total_money")), "min_total_area", num(s(c, "min_total_area")),
					"max_total_area", num(s(c, "max_total_area")), "grabstatus", g == null ? 0 : 1, "date", history(c),
					"createdate", s(c, "createdate")));
		});
		on("/lingke/grabOrderList.action", p -> obj("record", arr(map(where(all(seed.getAsJsonArray("houses")),
				h -> !where(customers, c -> s(c, "property_id").equals(s(h, "id"))).isEmpty()), h -> {
					List<JsonObject> cs = where(customers, c -> s(c, "property_id").equals(s(h, "id")));
					JsonObject r = row(h);
					r.addProperty("counselor", where(cs, c -> c.has("grabber")).stream().map(c -> s(c, "grabber")).distinct().count());
					r.addProperty("grab", where(cs, c -> c.has("grabber")).size());
					r.addProperty("notgrab", where(cs, c -> !c.has("grabber")).size());
					r.add("customer", arr(map(cs, c -> obj("sex", num(s(c, "sexy")), "status", c.has("grabber") ? 1 : 0))));
					return r;
				}))));
		Function<Predicate<JsonObject>, Function<Map<String, String>, Object>> inHouse = test -> p -> {
			List<JsonObject> cs = where(customers, c -> s(c, "property_id").equals(p.get("id")) && test.test(c));
			return obj("customer", arr(map(cs, this::inHouse)), "number", cs.size());
		};
		on("/lingke/findHouseCustomer.action", inHouse.apply(c -> true));
		on("/lingke/findHouseNotGrab.action", inHouse.apply(c -> !c.has("grabber")));
		on("/lingke/findHouseByGrab.action", inHouse.apply(c -> c.has("grabber")));
		on("/lingke/addCustomerQuserId.action", p -> {
			JsonObject c = customer(p.get("customer_id"));
			if (!c.has("customer_id") || c.has("grabber") || !user(p).has("quser_id")) {
				return obj("status", 0);
			}
			c.addProperty("grabber", p.get("quser_id"));
			return obj("status", 1);
		});
		on("/lingke/findALLSubordinateCustomer.action", p -> obj("customer", arr(map(where(customers,
				c -> s(c, "grabber").equals(p.get("quser_id"))), this::grabbed))));
		on("/lingke/findALLSubordinateByStatus.action", p -> obj("customer", arr(map(where(customers,
				c -> s(c, "grabber").equals(p.get("quser_id")) && inState(c, p.get("state_c"))), this::grabbed))));
		on("/app/likeFindCustomer.action", p -> obj("customer", arr(map(where(customers,
				c -> s(c, "grabber").equals(p.get("quser_id")) && !String.valueOf(p.get("content")).isEmpty()
						&& (s(c, "k_name").contains(p.get("content")) || s(c, "k_phone1").contains(p.get("content")))),
				this::grabbed))));
		on("/lingke/findCustomerDetails.action", p -> {
			JsonObject c = customer(p.get("customer_id"));
			JsonObject reporter = find(users, "quser_id", s(c, "quser_id"));
			List<JsonObject> mine = where(logs, l -> s(l, "customer_id").equals(s(c, "customer_id")));
			JsonObject last = mine.isEmpty() ? new JsonObject() : mine.get(mine.size() - 1);
			return obj("recordId", recordId(c, s(c, "grabber")), "customer", obj("date", history(c), "createdate",
					s(c, "createdate"), "state_c", s(c, "state_c"), "status", s(c, "voucher"), "name", s(c, "k_name"),
					"sex", s(c, "sexy"), "phone1", s(c, "k_phone1"), "phone2", s(c, "k_phone2"), "tel",
					reporter == null ? "" : s(reporter, "mobile_phone1"), "region", region(c), "house_name",
					s(house(s(c, "property_id")), "name"), "layout", s(c, "layout"), "mix_money", s(c, "min_total_money"),
					"max_money", s(c, "max_total_money"), "min_area", s(c, "min_total_area"), "max_area",
					s(c, "max_total_area"), "key_cus", s(c, "key_cus").isEmpty() ? "0" : s(c, "key_cus"),
					"logdate", s(last, "date"), "logname", s(last, "content"), "userName",
					reporter == null ? "" : s(reporter, "realName"), "reminddate", "", "remindname", "", "errornumber", "",
					"errorfang", "", "number", mine.size(), "customer_id", s(c, "customer_id")));
		});
		on("/lingke/findAllLogRecord.action", p -> obj("record", arr(map(where(logs,
				l -> s(l, "customer_id").equals(p.get("customer_id")) && s(l, "quser_id").equals(p.get("quser_id"))),
				l -> obj("date", s(l, "date"), "content", s(l, "content"), "id", s(l, "id"))))));
		on("/lingke/addLogRecord.action", p -> {
			if (String.valueOf(p.get("content")).trim().isEmpty() || !customer(p.get("customer_id")).has("customer_id")) {
				return obj("record", 0);
			}
			logs.add(obj("id", nextId++, "quser_id", p.get("quser_id"), "customer_id", p.get("customer_id"),
					"content", p.get("content"), "date", today()));
			return obj("record", 1);
		});
		on("/lingke/deleteLogRecord.action", p -> obj("record", logs.remove(find(logs, "id", p.get("id"))) ? 1 : 0));
		on("/lingke/addAppointTime.action", p -> {
			JsonObject c = customer(p.get("customer_id"));
			LocalDate date;
			try {
				String[] ymd = String.valueOf(p.get("date")).split("-");
				date = LocalDate.of(num(ymd[0]), num(ymd[1]), num(ymd[2]));
			} catch (RuntimeException e) {
				return obj("record", 0, "msg", "日期格式不正确");
			}
			if (date.isBefore(LocalDate.now()) || i(c, "state_c") != 0) {
				return obj("record", 0, "msg", "预约失败");
			}
			c.addProperty("appointment", date.toString());
			state(c, 1);
			return obj("record", 1);
		});
		on("/lingke/addVisitProve.action", p -> {
			JsonObject c = customer(p.get("customer_id"));
			if (i(c, "state_c") != 1) {
				return obj("record", 0);
			}
			state(c, 3);
			return obj("record", 1);
		});
		on("/lingke/addCardRecord.action", p -> {
			JsonObject c = customer(p.get("customer_id"));
			if (i(c, "state_c") != 3 || String.valueOf(p.get("pictures")).isEmpty()) {
				return obj("record", 0);
			}
			c.add("voucherFiles", obj("picture", p.get("picture"), "possOrder", p.get("possOrder"), "bankname",
					p.get("bankname"), "orderid", p.get("orderid"), "pictures", p.get("pictures")));
			c.addProperty("voucher", "0");
			return obj("record", 1);
		});
		Function<Map<String, String>, Object> cause = p -> {
			customer(p.get("customer_id")).add("closeCause", obj("location", p.get("location"), "reason", p.toString()));
			return obj("msg", "提交成功");
		};
		on("/lingke/addCloseOrderCauseRecord.action", cause);
		on("/app/addCloseOrderCauseRecord.action", cause);
		on("/lingke/closeOrder.action", p -> {
			JsonObject c = customer(p.get("customer_id"));
			if (!c.has("customer_id") || i(c, "state_c") == 7) {
				return obj("record", 0, "msg", "关闭失败");
			}
			state(c, 7);
			return obj("record", 1);
		});
	}

	// ---------------------------------------------------------------- deals, wallet, commissions

	void wallet() {
		on("/app/transaction.action", p -> {
			String me = String.valueOf(p.get("quser_id"));
			return obj("data", arr(map(where(customers, c -> (DEAL.contains(i(c, "state_c")) || i(c, "state_c") == 5)
					&& (s(c, "grabber").equals(me) || s(c, "quser_id").equals(me))), c -> obj("customerName", s(c, "k_name"),
							"propertyName", s(house(s(c, "property_id")), "name"), "commission",
							String.valueOf(i(house(s(c, "property_id")), "money")), "date", s(c, "dealdate"),
							"people_status", s(c, "grabber").equals(me) ? 0 : 1, "returnState", i(c, "returnState"),
							"status", i(c, "state_c"), "recordId", i(c, "customer_id"), "customerId", i(c, "customer_id")))));
		});
		on("/lingke/updateCuntomerSataus.action", p -> {
			JsonObject c = customer(p.get("customerId"));
			if (i(c, "state_c") != 4 || i(c, "returnState") != 2) {
				return obj("resultCode", "0");
			}
			state(c, 8);
			return obj("resultCode", "1");
		});
		on("/app/returnApplication.action", p -> {
			JsonObject c = customer(p.get("customerId"));
			if (i(c, "state_c") != 4 && i(c, "state_c") != 11) {
				return obj("msg", "当前订单不能退单");
			}
			c.add("refund", obj("reason", p.get("reason"), "address", p.get("address")));
			state(c, 9);
			return obj("msg", "退单申请已提交");
		});
		on("/app/findMyWallet.action", p -> obj("money", i(user(p), "balance")));
		on("/lingke/mywallet.action", p -> obj("data", obj("Alipay", user(p).has("alipay") ? 2 : 1,
				"Card", user(p).has("card") ? 2 : 1)));
		on("/lingke/findAccountRecord.action", p -> obj("resultCode", 1, "data", arr(map(where(records,
				r -> s(r, "quser_id").equals(p.get("quser_id"))), r -> obj("money", i(r, "commission"), "date", s(r, "date"))))));
		on("/lingke/alipaysel.action", p -> {
			JsonObject a = user(p).getAsJsonObject("alipay");
			return a == null ? result(0, "未绑定支付宝") : obj("data", a);
		});
		on("/lingke/alipay.action", p -> {
			if (String.valueOf(p.get("alipay_account")).trim().isEmpty() || String.valueOf(p.get("alipay_name")).trim().isEmpty()) {
				return result(2, "请填写支付宝账号和姓名");
			}
			user(p).add("alipay", obj("Alipay_account", p.get("alipay_account"), "Alipay_name", p.get("alipay_name")));
			return result(1, "绑定成功");
		});
		on("/lingke/alipaydel.action", p -> user(p).remove("alipay") == null ? result(0, "未绑定支付宝") : result(1, "删除成功"));
		on("/lingke/selCard.action", p -> {
			JsonObject c = user(p).getAsJsonObject("card");
			return c == null ? result(0, "未绑定银行卡") : obj("data", c);
		});
		Function<Map<String, String>, Object> card = p -> {
			if (String.valueOf(p.get("cardnum")).trim().isEmpty() || String.valueOf(p.get("bankname")).trim().isEmpty()) {
				return result(2, "请填写卡号和开户银行");
			}
			user(p).add("card", obj("Cardnum", p.get("cardnum"), "Bankname", p.get("bankname")));
			return result(1, "保存成功");
		};
		on("/lingke/bankcard.action", card);
		on("/lingke/updateCard.action", card);
		on("/lingke/delCard.action", p -> user(p).remove("card") == null ? result(0, "未绑定银行卡") : result(1, "删除成功"));
		on("/lingke/commissionrecord.action", p -> {
			List<JsonObject> mine = mine(p);
			List<JsonObject> months = new ArrayList<>();
			for (int k = 0; k < 5; k++) {
				LocalDate m = LocalDate.now().minusMonths(k);
				months.add(obj("month", m.getYear() + "年" + m.getMonthValue() + "月"));
			}
			return obj("data", arr(map(mine, this::record)), "quser_name", s(user(p), "realName"), "sum", sum(mine),
					"mon", obj("date", arr(months)));
		});
		on("/lingke/selbymonth.action", p -> {
			String mon = String.valueOf(p.get("mon"));
			List<JsonObject> mine = where(mine(p), r -> s(r, "date").replace("-", "").startsWith(mon));
			return obj("data", arr(map(mine, this::record)), "sum", sum(mine));
		});
		on("/lingke/commissioninfo.action", p -> {
			JsonObject r = find(records, "record_id", String.valueOf(p.get("record_id")));
			if (r == null) {
				return obj("msg", "没有这条记录");
			}
			JsonObject c = customer(s(r, "customer_id"));
			JsonObject other = find(users, "quser_id", s(r, "people_status").equals("0") ? s(c, "quser_id") : s(c, "grabber"));
			return obj("data", obj("issueTime", s(c, "createdate"), "gotTime", s(c, "dealdate"), "name",
					other == null ? "" : s(other, "realName"), "date", s(r, "date"), "property_name", s(r, "property_name"),
					"k_name", s(c, "k_name"), "money", s(r, "commission")));
		});
		on("/app/commissionlist.action", p -> {
			List<JsonObject> ranked = new ArrayList<>(users);
			ranked.sort((a, b) -> deals(b) - deals(a));
			JsonObject me = user(p);
			return obj("success", 1, "msg", "领客金榜", "myData", me.has("quser_id")
					? obj("count", String.valueOf(deals(me)), "rank", String.valueOf(ranked.indexOf(me) + 1))
					: obj("count", "", "rank", ""), "data", arr(map(where(ranked, u -> deals(u) > 0), u -> obj("kind",
							i(u, "kind") == 1 ? "全职用户" : "兼职用户", "realName", s(u, "realName"), "property_name",
							s(house(s(u, "property")), "name"), "count", String.valueOf(deals(u))))));
		});
	}

	int deals(JsonObject u) {
		return where(customers, c -> s(c, "grabber").equals(s(u, "quser_id"))
				&& (DEAL.contains(i(c, "state_c")) || i(c, "state_c") == 5)).size();
	}

	List<JsonObject> mine(Map<String, String> p) {
		return where(records, r -> s(r, "quser_id").equals(p.get("quser_id"))
				&& s(r, "people_status").equals(String.valueOf(p.get("people_status"))));
	}

	JsonObject record(JsonObject r) {
		return obj("property_name", s(r, "property_name"), "commission", s(r, "commission"), "date", s(r, "date"),
				"record_id", s(r, "record_id"), "customerName", s(r, "customerName"), "quser_name", s(r, "quser_name"));
	}

	static int sum(List<JsonObject> rs) {
		return rs.stream().mapToInt(r -> i(r, "commission")).sum();
	}

	// ---------------------------------------------------------------- operator

	void operator() {
		on("/operator/approve", p -> {
			user(p).addProperty("isAudit", 2);
			return result(1, "ok");
		});
		on("/operator/deal", p -> {
			JsonObject c = customer(p.get("customer_id"));
			c.addProperty("voucher", "1");
			c.addProperty("dealdate", today());
			c.addProperty("returnState", num(p.getOrDefault("returnState", "0")));
			state(c, 4);
			return result(1, "ok");
		});
		on("/operator/pay", p -> {
			JsonObject c = customer(p.get("customer_id"));
			JsonObject h = house(s(c, "property_id"));
			for (String[] side : new String[][] { { "grabber", "0" }, { "quser_id", "1" } }) {
				JsonObject u = find(users, "quser_id", s(c, side[0]));
				if (u != null) {
					records.add(obj("record_id", nextId++, "quser_id", s(u, "quser_id"), "people_status", side[1],
							"customer_id", s(c, "customer_id"), "customerName", s(c, "k_name"), "property_name", s(h, "name"),
							"commission", i(h, "money"), "date", p.getOrDefault("date", today()), "quser_name", s(u, "realName")));
					u.addProperty("balance", i(u, "balance") + i(h, "money"));
				}
			}
			state(c, 5);
			return result(1, "ok");
		});
	}
}
