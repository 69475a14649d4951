// Stand-in for the app's server (it can't be had): a small HTTP server on 127.0.0.1 that keeps users, SMS codes,
// sessions and the article counts it is sent in memory, and answers the app's form posts from that state and the
// settings.json beside it.
// Its SMS gateway is a stand-in too: each code is written to System.out and kept for lastCode().
// Start: java server.AppServer [port [settings.json]] (default 8686, stubs/server/settings.json).
package server;

import com.dordario.init.DES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler parses the fields, then takes the server's lock to route the request. Query and body
 * fields are merged into one map, and the body wins on a clash. A PHPSESSID cookie is issued when
 * it is absent or unknown. The s parameter picks an HTML page or a JSON answer, and other paths
 * serve course pages, single-colour PNGs or zips. Users are string maps in one list, found by a
 * linear scan on a field, and the request's device_id picks the signed-in user. Most JSON answers
 * put data.body under status.succeed "1" or "0".
 */
public class AppServer {
	// 与应用里的密钥、签名盐相同（SplashActivity、GetWXAppId、GetLoginData）
	static final String KEY_LOGIN = "YOUR_DES_KEY", KEY_SHARE = "DES_KEY_PLACEHOLDER", SALT = "SIGNATURE_SALT_PLACEHOLDER";

	private final HttpServer http;
	private final JSONObject set;
	private final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> verified = new HashSet<String>(), sessions = new HashSet<String>();
	private final List<String> summaries = new ArrayList<String>();
	private final Map<String, byte[]> pics = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int nextUid = 10001;

	public AppServer(int port, File settings) throws IOException {
		try {
			set = new JSONObject(new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", ex -> handle(ex));
		http.start();
	}

	public static AppServer start(int port) throws IOException {
		return new AppServer(port, new File("stubs/server/settings.json"));
	}

	public static void main(String[] args) throws IOException {
		AppServer s = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8686,
				new File(args.length > 1 ? args[1] : "stubs/server/settings.json"));
		System.out.println("AppServer on http://" + s.host() + "/");
	}

	public int port() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	/** 最近发给这个号码的验证码 */
	public synchronized String lastCode(String mobile) { return codes.get(mobile); }

	/** 用户记录（手机号或 openid），可直接改字段；没有时为 null */
	public synchronized Map<String, String> user(String mobileOrOpenid) {
		Map<String, String> u = find("mobile", mobileOrOpenid);
		return u != null ? u : find("openid", mobileOrOpenid);
	}

	/** 收到的文章统计（count_article） */
	public synchronized List<String> summaries() { return new ArrayList<String>(summaries); }

	String host() { return "127.0.0.1:" + port(); }

	String url(String path) { return "http://" + host() + "/" + path; }

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		form(ex.getRequestURI().getRawQuery(), p, true);
		form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p, false);
		String path = ex.getRequestURI().getPath(), type = "application/json; charset=UTF-8";
		byte[] out = null;
		int status = 200;
		synchronized (this) {
			try {
				String sid = null, cookie = ex.getRequestHeaders().getFirst("Cookie");
				for (String c : cookie == null ? new String[0] : cookie.split(";\\s*")) {
					if (c.startsWith("PHPSESSID=")) sid = c.substring(10);
				}
				if (!sessions.contains(sid)) {
					sessions.add(sid = UUID.randomUUID().toString().replace("-", ""));
					ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
				}
				String s = p.containsKey("s") ? p.get("s") : "";
				if (path.equals("/index.php") && s.startsWith("/App/Web/")) {
					String html = page(s.substring(9), p);
					out = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=UTF-8";
				} else if (path.equals("/index.php") && s.startsWith("/App/")) {
					JSONObject a;
					try {
						a = api(s.substring(5), p);
					} catch (Exception e) {
						// Any exception here, such as a missing parameter, gives a 参数错误 failure
						// answer instead of a 404.
						a = fail("参数错误");
					}
					out = a == null ? null : a.toString().getBytes(StandardCharsets.UTF_8);
				} else if (path.startsWith("/extend/xuetang/")) {
					out = school(path.substring(16)).getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=UTF-8";
				} else if (path.matches("/pic/[\\w.-]+\\.png")) {
					out = pic(path.substring(5));
					type = "image/png";
				} else if (path.equals("/files/app.apk") || path.equals("/files/patch.apatch")) {
					boolean apk = path.endsWith(".apk");
					out = zip(apk ? "version" : "patch", set.optString(apk ? "version" : "patch_version"));
					type = "application/octet-stream";
				}
			} catch (JSONException e) {
				out = null;
			}
		}
		if (out == null) {
			out = "not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
			status = 404;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	// 表单与查询串；网页地址里的设备号没有编码，查询串中的 + 保持原样
	private static void form(String s, Map<String, String> p, boolean query) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String v = i < 0 ? "" : kv.substring(i + 1);
			// In the query a literal + is first turned into %2B, so it decodes as a plus rather
			// than a space; in the body + still means a space.
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
					URLDecoder.decode(query ? v.replace("+", "%2B") : v, "UTF-8"));
		}
	}

	private JSONObject api(String r, Map<String, String> p) throws Exception {
		String mobile = p.get("mobile");
		Map<String, String> m = mobile == null ? null : find("mobile", mobile), u = find("device_id", p.get("device_id"));
		switch (r) {
		case "Base/getdomain":
			return ok(new JSONObject(set.getJSONObject("domain").toString()).put("domain", host()).put("h5_domain", host())
					.put("domain_type", "0").put("appid", new DES(KEY_LOGIN).encrypt(set.getString("wx_appid"))));
		case "Base/get_autograph_list": {
			JSONArray a = new JSONArray(), names = set.getJSONArray("autograph_list");
			for (int i = 0; i < names.length(); i++) a.put(new JSONObject().put("package_name", names.getString(i)));
			return ok(a);
		}
		case "Base/patch":
			return ok(new JSONObject().put("patch_version", set.getString("patch_version"))
					.put("patch_url", set.getString("patch_version").isEmpty() ? "" : url("files/patch.apatch")));
		case "Base/version":
			return ok(new JSONObject().put("version", set.getString("version")).put("url", url("files/app.apk")));
		case "Base/wx_appid":
			return ok(new JSONObject().put("appid", new DES(KEY_SHARE).encrypt(set.getString("wx_share_appid")))
					.put("appsecret", set.getString("wx_share_secret")).put("package", set.getString("share_package"))
					.put("link", "files/app.apk"));
		case "Base/ismobilereg":
			// Status is "0" for an unknown number, "20" when this device would go over
			// max_devices, "2" when no password is set, else "1".
			return ok(new JSONObject().put("code", m == null ? "reg" : "login").put("status", m == null ? "0"
					: tooMany(m, p.get("device")) ? "20" : m.get("pwd").isEmpty() ? "2" : "1"));
		case "Base/getsafecode": {
			// The signature must equal the lowercase hex MD5 of device_id_ext followed by SALT.
			if (!md5(p.get("device_id_ext") + SALT).equals(p.get("signature"))) return fail(new JSONObject().put("info", "签名错误"));
			boolean reg = "reg".equals(p.get("type"));
			if (m == null && !reg) return fail(new JSONObject().put("info", "该账号不存在").put("status", "unuser"));
			if (m != null && reg) return fail(new JSONObject().put("info", "该手机号已注册"));
			// Six digits with leading zeros, e.g. 42 gives "000042"; a new code replaces the
			// number's previous one.
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			System.out.println("[SMS] " + mobile + ": 您的验证码是 " + code);
			return ok(new JSONObject().put("info", "验证码已发送"));
		}
		case "Base/verify":
			if (!codeMatches(p)) return fail("验证码错误");
			verified.add(mobile);
			return ok("验证成功");
		case "Base/new_verify":
			if (m == null) return fail("该账号不存在");
			if (!codeMatches(p)) return fail("验证码错误");
			m.put("pwd", p.get("pwd"));
			return ok("密码已重置");
		case "RegDevice/index.html":
			if ("reg".equals(p.get("type"))) {
				if (m != null) return fail("该手机号已注册");
				if (!verified.remove(mobile)) return fail("请先验证手机号");
				m = newUser(p);
				m.put("mobile", mobile);
				m.put("pwd", p.get("pwd"));
				m.put("nickname", mobile.substring(0, 3) + "****" + mobile.substring(7));
			} else if (m == null) {
				return fail("该账号不存在");
			} else if (!m.get("pwd").equals(p.get("pwd")) && !verified.remove(mobile)) {
				return fail("登录密码错误");
			}
			return login(m, p.get("device_id"));
		case "RegDevice/weixin": {
			// No call to WeChat: a code "wx-abc" yields openid "openid-abc", and any code without
			// that prefix yields null.
			String openid = p.containsKey("code") ? openid(p.get("code")) : p.get("openid");
			Map<String, String> w = find("openid", openid);
			// Without a code only an existing openid may sign in; a code creates the user when the
			// openid is new.
			if (w == null && !p.containsKey("code") || openid == null) return fail("微信授权失败，请重新授权");
			if (w == null) {
				w = newUser(p);
				w.put("openid", openid);
				w.put("nickname", openid.substring(7));
			}
			return login(w, p.get("device_id"));
		}
		case "Article/article_list": {
			JSONArray a = new JSONArray(set.getJSONArray("articles").toString());
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				String page = url("index.php?s=/App/Web/article&id=" + o.getString("id"));
				JSONArray imgs = o.getJSONArray("imglist");
				for (int j = 0; j < imgs.length(); j++) imgs.put(j, url(imgs.getString(j)));
				o.put("thumb", o.getString("thumb").isEmpty() ? "" : url(o.getString("thumb"))).put("urls", page)
						.put("share_url", u == null ? page : page + "&uid=" + u.get("uid"));
			}
			return ok(a);
		}
		case "Article/count_article":
			new JSONArray(p.get("count_article"));
			summaries.add(p.get("count_article"));
			return ok("统计成功");
		case "Share/share_way":
			return ok(new JSONObject().put("title", set.getString("share_title"))
					.put("share_model", set.getJSONObject("share_model").optString(p.get("type"), "0")));
		}
		if (u == null) return fail("请先登录");
		switch (r) {
		case "Base/slide_message": {
			JSONArray a = new JSONArray(), slides = set.getJSONArray("slides");
			// Slides are sent only on the user's first slide_message call each day; later calls
			// that day get an empty list.
			if (!today().equals(u.get("slide_day"))) {
				u.put("slide_day", today());
				for (int i = 0; i < slides.length(); i++) {
					JSONObject o = slides.getJSONObject(i);
					a.put(new JSONObject().put("title", o.getString("title")).put("share_url", url(o.getString("share_url")))
							.put("picture", url(o.getString("picture"))));
				}
			}
			return ok(a);
		}
		case "Member/my_message":
			return ok(new JSONArray().put(new JSONObject().put("num", u.get("messages"))));
		case "Member/account_info": {
			JSONObject b = new JSONObject();
			for (String k : "money one_yuan_cash uid nickname headimgurl sex province city occupation birthday mobile level".split(" ")) {
				b.put(k, u.get(k));
			}
			JSONArray list = new JSONArray(set.getJSONArray("banners").toString());
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				o.put("url", url(o.getString("url"))).put("img", url(o.getString("img")));
			}
			return ok(b.put("apprentice_num", "" + apprentices(u).size()).put("banner_list", list)
					.put("double_award_tips", set.getString("double_award_tips")).put("withdraw_tips_info", set.getString("withdraw_tips_info")));
		}
		case "Member/limit_withdraw":
			return ok(new JSONObject().put("hadbindwx", u.get("openid").isEmpty() ? "0" : "1")
					.put("hadbindmobile", u.get("mobile").isEmpty() ? "0" : "1").put("txpassword", u.get("txpassword"))
					.put("smrz", u.get("smrz")).put("info", set.getString("withdraw_info")));
		case "Member/disciple_list": {
			JSONArray a = new JSONArray();
			for (Map<String, String> d : apprentices(u)) {
				a.put(new JSONObject().put("img", d.get("headimgurl")).put("name", d.get("nickname")).put("last_time", d.get("last_time"))
						.put("money", d.get("income")).put("num", "" + apprentices(d).size()));
			}
			return ok(a);
		}
		case "Member/bind_weixin": {
			String openid = openid(p.get("code"));
			if (openid == null) return fail("微信授权失败，请重新授权");
			Map<String, String> w = find("openid", openid);
			if (w != null && w != u) return fail("该微信已绑定其他账号");
			u.put("openid", openid);
			return ok(new JSONObject().put("openid", openid));
		}
		case "Task/tips":
			return ok(new JSONObject().put("one_yuan_cash", u.get("one_yuan_cash")));
		case "Task/bask": {
			String type = p.get("type"), price = set.getJSONObject("bask_reward").optString(type, "");
			if (price.isEmpty()) return fail("没有这个任务");
			// Each task type pays once per calendar day, adding the configured price to both money
			// and income via BigDecimal.
			if (today().equals(u.get("bask_" + type))) return fail("今天已经领过这个奖励了");
			u.put("bask_" + type, today());
			u.put("money", new BigDecimal(u.get("money")).add(new BigDecimal(price)).toPlainString());
			u.put("income", new BigDecimal(u.get("income")).add(new BigDecimal(price)).toPlainString());
			return ok(new JSONObject().put("price", price));
		}
		case "Task/poster": {
			JSONObject b = new JSONObject(set.getJSONObject("poster").toString());
			return ok(b.put("sdk_img", url(b.getString("sdk_img"))).put("daily_sys_url", url(b.getString("daily_sys_url")))
					.put("daily_shoutu_url", invite(u)).put("qq_link", invite(u)));
		}
		case "Task/income":
			return ok(new JSONObject().put("income", u.get("income")));
		case "Share/shoutu": {
			JSONObject o = set.getJSONObject("shoutu");
			return ok(new JSONObject().put("top_img", o.getString("top_img")).put("top_url", invite(u))
					.put("sms_info", o.getString("sms_info") + invite(u)));
		}
		case "Share/count_share_invite":
			u.put("share_num", "" + (Integer.parseInt(u.get("share_num")) + 1));
			return ok(new JSONObject());
		}
		return null;
	}

	private Map<String, String> newUser(Map<String, String> p) throws JSONException {
		Map<String, String> u = new LinkedHashMap<String, String>();
		JSONObject fields = set.getJSONObject("new_user");
		for (Iterator<String> k = fields.keys(); k.hasNext();) {
			String key = k.next();
			u.put(key, fields.getString(key));
		}
		String uid = "" + nextUid++, dev = p.get("device_id");
		u.put("uid", uid);
		// 设备号是账号的标识：同一台手机上的第二个账号另起一个
		u.put("device_id", find("device_id", dev) == null ? dev : dev + "-" + uid);
		u.put("devices", u.get("device_id"));
		u.put("pid", find("uid", p.get("pid")) == null ? "" : p.get("pid"));
		u.put("mobile", "");
		u.put("pwd", "");
		u.put("openid", "");
		u.put("headimgurl", url("pic/head_" + uid + ".png"));
		u.put("share_num", "0");
		u.put("logins", "0");
		users.add(u);
		return u;
	}

	// 登录成功的回答：字段在 data 里，与 body 并列
	private JSONObject login(Map<String, String> u, String dev) throws Exception {
		if (tooMany(u, dev)) return fail("您登录的手机设备过多，请使用原设备登陆，谢谢！");
		if (!Arrays.asList(u.get("devices").split(",")).contains(dev)) u.put("devices", u.get("devices") + "," + dev);
		u.put("logins", "" + (Integer.parseInt(u.get("logins")) + 1));
		u.put("last_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		JSONObject d = new JSONObject().put("body", "登录成功").put("nickname", u.get("nickname")).put("uid", u.get("uid"))
				.put("device_id", u.get("device_id")).put("my_customer_service_qq", set.getJSONObject("domain").getString("qq"))
				.put("schools_cdn", host() + "/extend/xuetang").put("app_first_time", "1".equals(u.get("logins")) ? "1" : "0")
				.put("is_bonus", u.get("is_bonus")).put("app_bounus_switch", set.getString("app_bounus_switch"))
				.put("domain", host()).put("domain_type", "0").put("domain_cdn", host() + "/").put("openid", u.get("openid"));
		return new JSONObject().put("status", new JSONObject().put("succeed", "1")).put("data", d);
	}

	private boolean tooMany(Map<String, String> u, String dev) throws JSONException {
		List<String> devs = Arrays.asList(u.get("devices").split(","));
		// A device already listed never counts as too many; a new one is refused once max_devices
		// devices are listed.
		return !devs.contains(dev) && devs.size() >= set.getInt("max_devices");
	}

	private boolean codeMatches(Map<String, String> p) {
		String code = codes.get(p.get("mobile"));
		if (code == null || !code.equals(p.get("safecode"))) return false;
		codes.remove(p.get("mobile"));
		return true;
	}

	private Map<String, String> find(String key, String value) {
		for (Map<String, String> u : users) {
			if (value != null && value.equals(u.get(key))) return u;
		}
		return null;
	}

	private List<Map<String, String>> apprentices(Map<String, String> master) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> u : users) {
			if (master.get("uid").equals(u.get("pid"))) list.add(u);
		}
		return list;
	}

	private String invite(Map<String, String> u) { return url("index.php?s=/App/Web/invite&uid=" + u.get("uid")); }

	private static String openid(String code) {
		return code != null && code.startsWith("wx-") && code.length() > 3 ? "openid-" + code.substring(3) : null;
	}

	private static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	private static JSONObject ok(Object body) throws JSONException { return answer("1", body); }

	private static JSONObject fail(Object body) throws JSONException { return answer("0", body); }

	private static JSONObject answer(String succeed, Object body) throws JSONException {
		return new JSONObject().put("status", new JSONObject().put("succeed", succeed)).put("data", new JSONObject().put("body", body));
	}

	// 网页：index.php?s=/App/Web/<name>
	private String page(String name, Map<String, String> p) throws JSONException {
		Map<String, String> u = find("device_id", p.get("device_id"));
		StringBuilder b = new StringBuilder();
		if (set.getJSONObject("pages").has(name)) {
			b.append("<p>").append(esc(set.getJSONObject("pages").getString(name))).append("</p>");
		} else if (name.equals("charts")) {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>(users);
			list.sort((x, y) -> new BigDecimal(y.get("income")).compareTo(new BigDecimal(x.get("income"))));
			for (Map<String, String> x : list) b.append("<li>").append(esc(x.get("nickname"))).append(" ").append(x.get("income")).append("</li>");
		} else if (name.equals("earnings") && u != null) {
			b.append("<p>余额 ").append(u.get("money")).append(" 元，累计收益 ").append(u.get("income")).append(" 元</p>");
		} else if (name.equals("invite_record") && u != null) {
			for (Map<String, String> d : apprentices(u)) b.append("<li>").append(esc(d.get("nickname"))).append("</li>");
		} else if (name.equals("article")) {
			JSONArray a = set.getJSONArray("articles");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (o.getString("id").equals(p.get("id"))) b.append("<h3>").append(esc(o.getString("title"))).append("</h3><p>")
						.append(esc(o.getString("content"))).append("</p>");
			}
		} else if (name.equals("invite") && find("uid", p.get("uid")) != null) {
			b.append("<p>").append(esc(find("uid", p.get("uid")).get("nickname"))).append(" 邀请你一起看资讯赚零花钱</p><a href=\"")
					.append(url("files/app.apk")).append("\">下载</a>");
		} else {
			return null;
		}
		return html(name, b.toString());
	}

	// 学堂：首页列出课程，课程页链回首页
	private String school(String rest) throws JSONException {
		JSONArray a = set.getJSONArray("school");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			if (rest.isEmpty()) b.append("<li><a href=\"").append(i).append(".html\">").append(esc(o.getString("title"))).append("</a></li>");
			else if (rest.equals(i + ".html")) b.append("<h3>").append(esc(o.getString("title"))).append("</h3><p>")
					.append(esc(o.getString("text"))).append("</p><a href=\"./\">返回学堂</a>");
		}
		return html("学堂", b.toString());
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
	}

	private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

	// 占位图：按名字取一种纯色
	private byte[] pic(String name) throws IOException {
		if (!pics.containsKey(name)) {
			BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
			// Hue comes from the low 16 bits of the name's hash, so one name keeps one colour.
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
			for (int y = 0; y < 160; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			pics.put(name, out.toByteArray());
		}
		return pics.get(name);
	}

	// 安装包与补丁：只含一个写着版本号的条目的 zip
	private static byte[] zip(String entry, String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream z = new ZipOutputStream(out);
		z.putNextEntry(new ZipEntry(entry));
		z.write(text.getBytes(StandardCharsets.UTF_8));
		z.close();
		return out.toByteArray();
	}
}
