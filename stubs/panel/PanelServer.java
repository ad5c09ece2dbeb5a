// Stand-in for the panel server the app signs in to (a server that can't be had): a small HTTP
// server on this machine, seeded from stubs/panel/seed.json, keeping users, sessions, plans,
// orders, balance, tickets, notices, invite data and nodes in memory. It answers every call of
// com.ralvovio.demo.ApiService, the splash's host and config bootstrap, and each user's
// subscription links. Its payment gateway answers unpaid until markPaid is called.
package panel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PanelServer {
    private static final long GB = 1024L * 1024 * 1024;
    private static final long DAY = 24L * 3600 * 1000;

    private final HttpServer server;
    private final String base;
    private final JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Map<String, JSONObject> payments = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> tickets = new ArrayList<>();
    private final List<String> mails = new ArrayList<>();
    private int nextId = 100;

    private PanelServer(String base, JSONObject seed) throws IOException {
        this.base = base.endsWith("/") ? base : base + "/";
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            JSONObject user = new JSONObject(true);
            user.putAll(u);
            user.put("expire", now + u.getLongValue("expire_days") * DAY);
            user.put("transfer_enable", u.getLongValue("transfer_enable_gb") * GB);
            user.put("used", u.getLongValue("used_gb") * GB);
            user.put("used_today", u.getLongValue("used_today_gb") * GB);
            user.put("token", "t" + u.getString("id"));
            users.put(u.getString("email"), user);
        }
        URI uri = URI.create(this.base);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the panel at the given address, seeded from the data file. */
    public static PanelServer start(String base) throws IOException {
        Path file = Paths.get("stubs/panel/seed.json");
        return new PanelServer(base, JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "http://127.0.0.1:18080/");
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The gateway's notice that a payment arrived: the order is paid and the balance topped up. */
    public synchronized void markPaid(String pid) {
        JSONObject payment = payments.get(pid);
        if (payment != null && !payment.getBooleanValue("paid")) {
            payment.put("paid", true);
            JSONObject user = userById(payment.getString("user"));
            user.put("money", money(user.getDoubleValue("money") + payment.getDoubleValue("price")));
        }
    }

    /** The id of the payment asked for last. */
    public synchronized String lastPayment() {
        return "P" + payments.keySet().stream().mapToInt(p -> Integer.parseInt(p.substring(1))).max().orElse(0);
    }

    /** The mails the panel sent, newest last. */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String query = ex.getRequestURI().getRawQuery();
        form.putAll(parse(query));
        String path = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        try {
            if (path.startsWith("link/")) {
                // link/free is the loginless subscription: the nodes of level 0
                JSONObject user = path.equals("link/free") ? new JSONObject().fluentPut("class", 0) : null;
                for (JSONObject u : users.values()) {
                    if (path.equals("link/" + u.getString("token"))) user = u;
                }
                if (user == null) {
                    send(ex, 404, "text/plain", "no such subscription");
                } else if (form.containsKey("clash")) {
                    send(ex, 200, "text/yaml", clash(user));
                } else {
                    send(ex, 200, "text/plain", v2ray(user));
                }
                return;
            }
            if (path.equals("app/proxy_apps")) {
                // the apps the panel advises for the per-app proxy, as a bare list
                send(ex, 200, "application/json", seed.getJSONObject("app").getJSONArray("proxy_apps").toJSONString());
                return;
            }
            send(ex, 200, "application/json", route(method, path, form, session(ex)).toJSONString());
        } catch (Failure f) {
            send(ex, 200, "application/json", fail(f.getMessage()).toJSONString());
        }
    }

    private JSONObject route(String method, String path, Map<String, String> form, JSONObject user) {
        switch (path) {
            case "host":
                return ok().fluentPut("hosts", new JSONArray().fluentAdd(base));
            case "config":
                return ok().fluentPutAll(seed.getJSONObject("config"));
            case "app/version":
                return ok().fluentPutAll(seed.getJSONObject("app").getJSONObject("version"));
            case "auth/login":
                return login(form);
            case "auth/send":
                return sendRegisterCode(form);
            case "auth/register":
                return register(form);
            case "password/reset":
                if (!users.containsKey(form.get("email"))) throw new Failure("This e-mail is not registered");
                mails.add("reset:" + form.get("email"));
                return ok("A reset mail was sent");
            default:
        }
        if (user == null) throw new Failure("Not signed in");
        switch (path) {
            case "user/info":
                return info(user);
            case "user/money":
                return ok().fluentPut("money", user.getString("money"));
            case "user/nodes":
                // every node with its level; the app offers an upgrade for those above the plan
                return ok().fluentPut("list", seed.getJSONArray("nodes"));
            case "user/announcement":
                JSONArray notices = seed.getJSONArray("notices");
                return ok().fluentPut("data", notices.isEmpty() ? null : notices.get(notices.size() - 1));
            case "user/announcements":
                return ok().fluentPut("data", seed.getJSONArray("notices"));
            case "user/share":
                return ok().fluentPut("shareUrl", base + "auth/register?code=" + user.getString("invite_code"));
            case "user/invite":
                return invite(user);
            case "user/password":
                if (!user.getString("password").equals(form.get("oldpwd"))) throw new Failure("The old password is wrong");
                if (!String.valueOf(form.get("pwd")).equals(form.get("repwd"))) throw new Failure("The passwords differ");
                user.put("password", form.get("pwd"));
                return ok("Password changed");
            case "user/checkin":
                if (user.getBooleanValue("checked_in")) throw new Failure("Already checked in today");
                user.put("checked_in", true);
                user.put("transfer_enable", user.getLongValue("transfer_enable") + GB);
                return ok("Checked in: 1 GB added");
            case "user/ticket":
                return "POST".equals(method) ? createTicket(user, form) : ok().fluentPut("data", ticketRows(user));
            case "user/shop":
                return ok().fluentPut("list", seed.getJSONArray("plans"));
            case "user/plans":
                return ok().fluentPut("list", seed.getJSONArray("alt_plans"));
            case "user/malio":
                return ok().fluentPutAll(seed.getJSONObject("malio"));
            case "user/coupon_check":
                return ok().fluentPutAll(promo(form.get("coupon"), form.get("shop")));
            case "user/buy":
                return buy(user, form);
            case "user/payment/purchase":
                return createPayment(user, form);
            case "payment/status":
                JSONObject payment = payments.get(form.get("pid"));
                if (payment == null) throw new Failure("No such payment");
                return ok().fluentPut("result", payment.getBooleanValue("paid") ? "1" : "0");
            case "user/bought":
                JSONArray mine = new JSONArray();
                for (JSONObject o : orders) if (o.getString("user").equals(user.getString("id"))) mine.add(o);
                return ok().fluentPut("data", new JSONObject().fluentPut("data", mine));
            default:
        }
        if (path.startsWith("user/ticket/")) {
            JSONObject ticket = ticket(user, path.split("/")[2]);
            if (path.endsWith("/view")) {
                return ok().fluentPut("data", new JSONObject().fluentPut("data", ticket.getJSONArray("rows")));
            }
            if (form.get("content") == null || form.get("content").isEmpty()) throw new Failure("The reply is empty");
            ticket.getJSONArray("rows").add(row(ticket.getString("id"), "", form.get("content"), 1));
            ticket.getJSONArray("rows").getJSONObject(0).put("status", Integer.parseInt(form.get("status")));
            return ok("Replied");
        }
        throw new Failure("No such call: " + method + " " + path);
    }

    private JSONObject login(Map<String, String> form) {
        JSONObject user = users.get(form.get("email"));
        if (user == null || !user.getString("password").equals(form.get("passwd"))) {
            throw new Failure("The e-mail or password is wrong");
        }
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, user.getString("id"));
        return ok("Signed in").fluentPut("cookie", "sid=" + sid).fluentPut("id", user.getString("id"));
    }

    private JSONObject sendRegisterCode(Map<String, String> form) {
        String email = form.get("email");
        if (email == null || !email.contains("@")) throw new Failure("The e-mail is not valid");
        if (users.containsKey(email)) throw new Failure("This e-mail is already registered");
        String code = String.valueOf(100000 + (Math.abs(email.hashCode()) % 900000));
        registerCodes.put(email, code);
        mails.add("code:" + email + ":" + code);
        return ok("A code was sent");
    }

    private JSONObject register(Map<String, String> form) {
        String email = form.get("email");
        if (email == null || !email.contains("@")) throw new Failure("The e-mail is not valid");
        if (users.containsKey(email)) throw new Failure("This e-mail is already registered");
        String password = form.get("passwd");
        if (password == null || password.length() < 8) throw new Failure("The password needs at least 8 characters");
        if (!password.equals(form.get("repasswd"))) throw new Failure("The passwords differ");
        String code = registerCodes.get(email);
        if (code != null && !code.equals(form.get("emailcode"))) throw new Failure("The e-mail code is wrong");
        String id = String.valueOf(nextId++);
        JSONObject user = new JSONObject(true)
                .fluentPut("id", id).fluentPut("email", email).fluentPut("password", password)
                .fluentPut("name", form.get("name") == null || form.get("name").isEmpty() ? email : form.get("name"))
                .fluentPut("class", 0).fluentPut("expire", 0L).fluentPut("transfer_enable", 0L)
                .fluentPut("used", 0L).fluentPut("money", "0.00").fluentPut("token", "t" + id)
                .fluentPut("invite_code", "INV" + id).fluentPut("trial_used", false);
        users.put(email, user);
        return ok("Registered");
    }

    private JSONObject info(JSONObject user) {
        long used = user.getLongValue("used");
        JSONObject u = new JSONObject(true)
                .fluentPut("id", user.getString("id")).fluentPut("user_name", user.getString("name"))
                .fluentPut("email", user.getString("email")).fluentPut("class", user.getIntValue("class"))
                .fluentPut("class_expire", date(user.getLongValue("expire")))
                .fluentPut("transfer_enable", user.getLongValue("transfer_enable"))
                .fluentPut("u", used / 4).fluentPut("d", used - used / 4).fluentPut("money", user.getString("money"))
                .fluentPut("last_day_t", Math.max(0, used - user.getLongValue("used_today")))
                .fluentPut("trial_status", user.getBooleanValue("trial_used") ? 0 : -1);
        JSONArray notices = seed.getJSONArray("notices");
        JSONObject info = new JSONObject()
                .fluentPut("notification", notices.isEmpty() ? null : notices.get(notices.size() - 1))
                .fluentPut("subUrl", base + "link/").fluentPut("ssrSubToken", user.getString("token"));
        return ok().fluentPut("user", u).fluentPut("gravatar", base + "avatar/" + user.getString("id") + ".png")
                .fluentPut("info", info);
    }

    private JSONObject invite(JSONObject user) {
        JSONArray mine = new JSONArray();
        double sum = 0;
        for (Object o : seed.getJSONArray("paybacks")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("user_id").equals(user.getString("id"))) {
                mine.add(p);
                sum += p.getDoubleValue("ref_get");
            }
        }
        JSONObject settings = seed.getJSONObject("invite");
        return ok().fluentPut("code", new JSONObject().fluentPut("code", user.getString("invite_code")))
                .fluentPut("invite_num", settings.get("invite_num"))
                .fluentPut("code_payback", settings.getString("code_payback"))
                .fluentPut("paybacks_sum", money(sum))
                .fluentPut("paybacks", new JSONObject().fluentPut("total", mine.size()).fluentPut("data", mine))
                .fluentPut("host", base);
    }

    private JSONObject promo(String code, String planId) {
        for (Object o : seed.getJSONArray("promos")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("code").equalsIgnoreCase(String.valueOf(code))) {
                if (planId != null && !p.getJSONArray("plans").contains(planId)) {
                    throw new Failure("This code is not valid for the plan");
                }
                return new JSONObject().fluentPut("code", p.getString("code")).fluentPut("value", p.getDoubleValue("value"));
            }
        }
        throw new Failure("This code is not valid");
    }

    private JSONObject buy(JSONObject user, Map<String, String> form) {
        JSONObject plan = plan(form.get("shop"));
        double price = plan.getDoubleValue("price");
        String coupon = form.get("coupon");
        if (coupon != null && !coupon.isEmpty()) {
            price = price * (100 - promo(coupon, plan.getString("id")).getDoubleValue("value")) / 100;
        }
        boolean trial = plan.getString("id").equals(seed.getJSONObject("malio").getString("trial_id"));
        if (trial && user.getBooleanValue("trial_used")) throw new Failure("The trial was already taken");
        double money = user.getDoubleValue("money");
        if (money < price) throw new Failure("The balance is too low");
        long now = System.currentTimeMillis();
        JSONObject content = plan.getJSONObject("content");
        user.put("money", money(money - price));
        user.put("class", content.getIntValue("class"));
        long from = Math.max(now, user.getLongValue("expire"));
        user.put("expire", ("1".equals(form.get("disableothers")) ? now : from) + plan.getLongValue("days") * DAY);
        user.put("transfer_enable", content.getLongValue("bandwidth") * GB);
        user.put("used", 0L);
        user.put("used_today", 0L);
        if (trial) user.put("trial_used", true);
        orders.add(new JSONObject(true).fluentPut("id", String.valueOf(nextId++)).fluentPut("user", user.getString("id"))
                .fluentPut("plan", new JSONObject().fluentPut("name", plan.getString("name")))
                .fluentPut("price", money(price)).fluentPut("create_time", now));
        return ok("Purchased " + plan.getString("name"));
    }

    private JSONObject createPayment(JSONObject user, Map<String, String> form) {
        if (!seed.getJSONArray("pay_types").contains(form.get("type"))) throw new Failure("This way to pay is not offered");
        double price;
        try {
            price = Double.parseDouble(form.get("price"));
        } catch (RuntimeException e) {
            throw new Failure("The amount is not valid");
        }
        if (price <= 0) throw new Failure("The amount is not valid");
        String pid = "P" + (nextId++);
        payments.put(pid, new JSONObject().fluentPut("user", user.getString("id")).fluentPut("price", price).fluentPut("paid", false));
        return ok().fluentPut("pid", pid).fluentPut("url", base + "pay/" + pid + "?type=" + form.get("type"));
    }

    private JSONObject createTicket(JSONObject user, Map<String, String> form) {
        String title = form.get("title");
        if (title == null || title.isEmpty()) throw new Failure("The title is empty");
        String id = String.valueOf(nextId++);
        JSONArray rows = new JSONArray();
        rows.add(row(id, title, form.get("content"), 1));
        tickets.add(new JSONObject().fluentPut("id", id).fluentPut("user", user.getString("id")).fluentPut("rows", rows));
        return ok("Ticket created");
    }

    private JSONArray ticketRows(JSONObject user) {
        JSONArray rows = new JSONArray();
        for (JSONObject t : tickets) {
            if (t.getString("user").equals(user.getString("id"))) rows.add(t.getJSONArray("rows").get(0));
        }
        return rows;
    }

    private JSONObject ticket(JSONObject user, String id) {
        for (JSONObject t : tickets) {
            if (t.getString("id").equals(id) && t.getString("user").equals(user.getString("id"))) return t;
        }
        throw new Failure("No such ticket");
    }

    private JSONObject row(String id, String title, String content, int status) {
        return new JSONObject(true).fluentPut("id", id).fluentPut("title", title).fluentPut("content", content)
                .fluentPut("status", status).fluentPut("datetime", System.currentTimeMillis() / 1000);
    }

    private JSONObject plan(String id) {
        for (Object o : seed.getJSONArray("plans")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        throw new Failure("No such plan");
    }

    /** The nodes the user's plan reaches: level 0 for everyone, higher levels while the plan runs. */
    private List<JSONObject> nodes(JSONObject user) {
        int level = user.getLongValue("expire") > System.currentTimeMillis() ? user.getIntValue("class") : 0;
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray("nodes")) {
            if (((JSONObject) o).getIntValue("class") <= level) list.add((JSONObject) o);
        }
        return list;
    }

    private String v2ray(JSONObject user) {
        StringBuilder links = new StringBuilder();
        for (JSONObject n : nodes(user)) {
            String name = n.getString("name");
            String at = n.getString("host") + ":" + n.getIntValue("port");
            switch (n.getString("type")) {
                case "vmess":
                    JSONObject v = new JSONObject(true).fluentPut("v", "2").fluentPut("ps", name)
                            .fluentPut("add", n.getString("host")).fluentPut("port", n.getIntValue("port"))
                            .fluentPut("id", n.getString("uuid")).fluentPut("aid", 0).fluentPut("net", "tcp");
                    links.append("vmess://").append(b64(v.toJSONString()));
                    break;
                case "ss":
                    links.append("ss://").append(b64(n.getString("method") + ":" + n.getString("password"))).append('@').append(at);
                    break;
                case "trojan":
                    links.append("trojan://").append(n.getString("password")).append('@').append(at);
                    break;
                default:
                    links.append("socks://").append(b64(n.getString("user") + ":" + n.getString("password"))).append('@').append(at);
            }
            if (!"vmess".equals(n.getString("type"))) links.append('#').append(name.replace(" ", "%20"));
            links.append('\n');
        }
        return b64(links.toString());
    }

    private String clash(JSONObject user) {
        StringBuilder yaml = new StringBuilder("proxies:\n");
        for (JSONObject n : nodes(user)) {
            String type = n.getString("type");
            yaml.append("  - name: \"").append(n.getString("name")).append("\"\n")
                    .append("    type: ").append(type.equals("socks") ? "socks5" : type).append('\n')
                    .append("    server: ").append(n.getString("host")).append('\n')
                    .append("    port: ").append(n.getIntValue("port")).append('\n');
            if (type.equals("vmess")) {
                yaml.append("    uuid: ").append(n.getString("uuid")).append("\n    alterId: 0\n    cipher: auto\n");
            } else if (type.equals("ss")) {
                yaml.append("    cipher: ").append(n.getString("method")).append("\n    password: \"").append(n.getString("password")).append("\"\n");
            } else {
                if (type.equals("socks")) yaml.append("    username: ").append(n.getString("user")).append('\n');
                yaml.append("    password: \"").append(n.getString("password")).append("\"\n");
            }
        }
        return yaml.toString();
    }

    private JSONObject session(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) return null;
        for (String c : cookies.split(";")) {
            String id = sessions.get(c.trim().replace("sid=", ""));
            if (id != null) return userById(id);
        }
        return null;
    }

    private JSONObject userById(String id) {
        for (JSONObject u : users.values()) if (u.getString("id").equals(id)) return u;
        return null;
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject ok() {
        return new JSONObject(true).fluentPut("ret", 1);
    }

    private static JSONObject ok(String msg) {
        return ok().fluentPut("msg", msg);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject(true).fluentPut("ret", 0).fluentPut("msg", msg);
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }
}
