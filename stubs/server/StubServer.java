/*
 * Stand-in for the app's own servers, which can't be had off the device: the account and feedback
 * backend (app.api.AppApi, the update check) and one community node (app.api.NodeApi) under
 * /node/. It keeps what it is sent (accounts, feedback threads and messages, game records, crash
 * logs, recommended posts, node users, news, likes and uploaded files) in memory and answers from
 * that, in the JSON field names of the app's response beans.
 *
 * Run: java stubs/server/StubServer.java 8022, then start the app with
 * -Dserver.url=http://127.0.0.1:8022/ and add the node http://127.0.0.1:8022/node/.
 *
 * Sign-in is a plain stand-in: the first sign-in of a user name creates the account with that
 * password, and the node's first user is its admin. Releases (for the update check and changelog)
 * are published with POST /stub/release (co, n, u, l, m, h); the developer's answer to a feedback
 * thread with POST /stub/reply (fi, m, s). POST /node/ sets the node's meta fields (a JSON value, such
 * as watermark={"position":1,"offsetX":10,"offsetY":10,"path":"uploads/wm.png"}, is kept as JSON)
 * and stores each file part under its part name, below /node/.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final int PAGE = 10;
    static final Map<String, Map<String, Object>> accounts = new HashMap<>();
    static final List<Map<String, Object>> threads = new ArrayList<>(), messages = new ArrayList<>();
    static final List<Map<String, Object>> records = new ArrayList<>(), crashes = new ArrayList<>();
    static final List<Map<String, Object>> recommended = new ArrayList<>(), releases = new ArrayList<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, Object> meta = new LinkedHashMap<>();
    static final List<Map<String, Object>> nodeUsers = new ArrayList<>(), news = new ArrayList<>();
    static final Set<String> likes = new HashSet<>();
    static int seq;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8022;
        meta.put("isOpenness", true);
        meta.put("isReviewFirst", false);
        meta.put("editInterval", 0);
        meta.put("pageSize", PAGE);
        meta.put("name", "Stub node");
        meta.put("icon", "");
        meta.put("cover", "");
        meta.put("ver", "v1");
        meta.put("timestamp", now());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("StubServer on http://127.0.0.1:" + port + "/");
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> f = new HashMap<>();
        Map<String, byte[]> up = new LinkedHashMap<>();
        parse(ex, f, up);
        Object answer;
        try {
            answer = path.startsWith("node/") || path.equals("node") ? node(path.replaceFirst("^node/?", ""), f, up) : app(path, f, up);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] out;
        int code = 200;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
        } else {
            code = answer == null ? 404 : 200;
            out = json(answer == null ? map("code", 0, "error", map("error", "not found: " + path)) : answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Object app(String p, Map<String, String> f, Map<String, byte[]> up) {
        String[] s = p.split("/");
        Map<String, Object> acct = session(f.get("i"), f.get("s"));
        switch (p.replaceFirst("/\\d+$", "")) {
            case "app/si": {
                Map<String, Object> a = accounts.get(f.get("u"));
                if (a == null) {
                    accounts.put(f.get("u"), a = map("uid", ++seq, "username", f.get("u"), "password", f.get("p"), "nickname", f.get("u"), "avatar", ""));
                } else if (!a.get("password").equals(f.get("p"))) {
                    return map("code", 0, "error", map("error", "wrong password"));
                }
                a.put("sid", UUID.randomUUID().toString());
                return result(a, "uid", "sid", "username", "nickname", "avatar");
            }
            case "app/so":
                if (acct != null) acct.remove("sid");
                return map("code", acct == null ? 0 : 1);
            case "app/pn":
                if (acct != null) acct.put("nickname", f.get("n"));
                return acct == null ? map("code", 0) : result(acct, "uid", "nickname");
            case "app/pp": {
                boolean ok = acct != null && acct.get("password").equals(f.get("o"));
                if (ok) acct.put("password", f.get("n"));
                return map("code", ok ? 1 : 0);
            }
            case "app/pa":
                if (acct == null || up.isEmpty()) return map("code", 0);
                acct.put("avatar", store("uploads/avatar/" + acct.get("uid") + "_", up.values().iterator().next()).substring("uploads/avatar/".length()));
                return result(acct, "uid", "avatar");
            case "app/v2/agl":
                records.removeIf(r -> r.get("i").equals(f.get("i")) && r.get("di").equals(f.get("di")));
                records.add(new HashMap<>(f));
                return map("code", 1, "card", map("status", 1, "id", num(f.get("i"))));
            case "app/v2/dgl": {
                boolean gone = records.removeIf(r -> r.get("i").equals(f.get("i")) && r.get("di").equals(f.get("di")));
                return map("code", gone ? 1 : 0, "card", map("status", gone ? 1 : 0, "id", num(f.get("i"))));
            }
            case "app/v2/crash":
                up.forEach((name, bytes) -> crashes.add(map("name", name, "size", bytes.length, "at", now())));
                return map("code", 1, "card", map("fid", crashes.size()));
            case "app/v2/update": {
                Map<String, Object> r = release(v -> v > num(f.get("co")));
                return r == null ? map("s", 2) : map("s", 1, "u", r.get("u"), "l", num((String) r.get("l")), "m", r.get("m"), "n", r.get("n"), "h", r.get("h"));
            }
            case "app/v2/cl": {
                Map<String, Object> r = release(v -> v == num(f.get("i")));
                if (r == null) return map("code", 0, "error", map("type", 0, "data", num(f.get("i")), "error", "no such version"));
                long size = num((String) r.get("l"));
                int unit = 0;
                for (double d = size; d >= 1024 && unit < 3; d /= 1024) unit++;
                return map("code", 1, "card", map("id", num(f.get("i")), "versionCode", num(f.get("i")), "versionName", r.get("n"), "changelog", r.get("m"),
                        "size", String.format("%.1f", size / Math.pow(1024, unit)), "sizeUnit", unit, "timestamp", num((String) r.get("at"))));
            }
            case "app/v2/anp":
                recommended.removeIf(r -> r.get("id").equals(num(f.get("i"))) && r.get("url").equals(f.get("u")));
                recommended.add(0, map("id", num(f.get("i")), "timestamp", num(f.get("t")), "url", f.get("u"), "title", f.get("n"), "cover", f.get("c"),
                        "nodeName", f.get("u").replaceFirst("^\\w+://([^/]*).*", "$1")));
                return map("code", 1, "card", map("status", 1, "id", num(f.get("i"))));
            case "app/v2/rnp": {
                boolean gone = recommended.removeIf(r -> r.get("id").equals(num(f.get("i"))) && r.get("url").equals(f.get("u")));
                return map("code", gone ? 1 : 0);
            }
            case "app/v2/hnrl":
                return page(recommended, (int) num(s[3]), PAGE);
            case "app/v2/fpl": {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> t : threads) {
                    String k = f.getOrDefault("s", "");
                    if (t.get("device_uuid").equals(f.get("u")) && (k.isEmpty() || String.valueOf(t.get("subject")).contains(k) || String.valueOf(t.get("msg")).contains(k))) mine.add(0, t);
                }
                return listInfo(mine, (int) num(f.get("p")));
            }
            case "app/v2/af":
            case "app/v2/afi": {
                Map<String, Object> t = thread(f);
                // "c" is the text of a message; a picture message (afi) has none.
                if (p.endsWith("/af")) message(t, f.getOrDefault("c", ""), 0, f);
                up.forEach((name, bytes) -> message(t, store("uploads/feedback/" + t.get("id") + "_", bytes).substring("uploads/feedback/".length()), 1, f));
                return map("code", 1, "card", map("fid", t.get("id")));
            }
            case "app/v2/fml": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> m : messages) if (m.get("fid").equals(num(f.get("fi")))) list.add(0, m);
                return listInfo(list, (int) num(f.get("p")));
            }
            case "stub/release":
                f.put("at", String.valueOf(now()));
                releases.add(new HashMap<>(f));
                return map("code", 1);
            case "stub/reply": {
                for (Map<String, Object> t : threads) {
                    if (t.get("id").equals(num(f.get("fi")))) {
                        t.put("status", (int) num(f.getOrDefault("s", "1")));
                        messages.add(map("fid", t.get("id"), "id", messages.size() + 1, "fromUid", 0, "toUid", t.get("uid"), "deviceUUID", t.get("device_uuid"), "msg", f.get("m"),
                                "timestamp", now(), "msgtype", 0, "status", t.get("status"), "brand", "", "model", "", "osVersion", "", "appVersion", ""));
                        return map("code", 1);
                    }
                }
                return map("code", 0);
            }
            default:
                return files.get(p);
        }
    }

    static Object node(String p, Map<String, String> f, Map<String, byte[]> up) {
        String[] s = p.split("/");
        if (p.isEmpty()) {
            f.forEach((k, v) -> meta.put(k, v.matches("-?\\d+") ? (Object) num(v) : v.matches("true|false") ? (Object) Boolean.valueOf(v) : v.matches("(?s)\\s*[\\[{].*") ? new Json(v) : v));
            up.forEach((name, bytes) -> files.put("node/" + name, bytes));
            if (!f.isEmpty()) meta.put("timestamp", now());
            return meta;
        }
        if (s.length < 2 || !s[0].equals(meta.get("ver"))) return files.get("node/" + p);
        boolean isGet = s.length > 2 && (s[1].equals("isadmin") || s[1].equals("islike"));
        Map<String, Object> user = nodeUser(isGet ? s[2] : f.get("uid"), isGet ? s[3] : f.get("sid"));
        boolean admin = user != null && user.get("uid").equals(1L);
        Map<String, Object> item = find(s.length > 2 && s[1].equals("news") ? s[2] : s.length > 4 ? s[4] : f.get("id"));
        switch (s[1]) {
            case "checkupdate":
                return map("timestamp", meta.get("timestamp"));
            case "signin": {
                if (user == null && num(f.get("uid")) == 0) {
                    user = map("uid", (long) nodeUsers.size() + 1, "sid", f.get("sid"), "nickname", f.get("nickname"), "avatar", "");
                    nodeUsers.add(user);
                }
                if (user != null && up.containsKey("avatar")) user.put("avatar", store("uploads/avatar_" + user.get("uid") + "_", up.get("avatar")));
                return map("id", user == null ? 0 : user.get("uid"));
            }
            case "isadmin":
                return map("r", admin ? 1 : 0);
            case "postnickname":
            case "postavatar":
                if (user != null && f.containsKey("nickname")) user.put("nickname", f.get("nickname"));
                if (user != null && up.containsKey("avatar")) user.put("avatar", store("uploads/avatar_" + user.get("uid") + "_", up.get("avatar")));
                return map("r", user == null ? 0 : 1);
            case "list":
                return page(news, (int) num(s[2]), (int) num(String.valueOf(meta.get("pageSize"))));
            case "news":
                if (item != null) item.put("views", (long) item.get("views") + 1);
                return item;
            case "postnews": {
                if (user == null || item == null && num(f.get("id")) != 0 || item != null && !admin && !item.get("uid").equals(user.get("uid"))) return map("id", 0);
                if (item == null) {
                    item = map("id", (long) news.size() + 1, "uid", user.get("uid"), "timestamp", now(), "views", 0L, "comments", 0, "likes", 0,
                            "nickname", user.get("nickname"), "avatar", user.get("avatar"), "title", "", "content", "", "cover", "", "images", new ArrayList<String>());
                    news.add(0, item);
                }
                if (f.containsKey("title")) item.put("title", f.get("title"));
                if (f.containsKey("content")) item.put("content", f.get("content"));
                List<String> images = new ArrayList<>();
                for (Map.Entry<String, byte[]> e : up.entrySet()) {
                    if (!e.getKey().startsWith("images[]")) continue;
                    String name = e.getKey().replaceFirst("^images\\[]\\|", "");
                    images.add(e.getValue().length > 0 ? store("uploads/news_" + item.get("id") + "_", e.getValue()) : URLDecoder.decode(name, StandardCharsets.UTF_8));
                }
                if (!images.isEmpty()) {
                    item.put("images", images);
                    item.put("cover", images.get(0));
                }
                return map("id", item.get("id"));
            }
            case "delnews": {
                boolean ok = user != null && item != null && (admin || item.get("uid").equals(user.get("uid")));
                if (ok) news.remove(item);
                return map("r", ok ? 1 : 0);
            }
            case "like": {
                if (user == null || item == null) return map("r", 0);
                String key = user.get("uid") + "/" + item.get("id");
                if (!likes.remove(key)) likes.add(key);
                String id = "/" + item.get("id");
                item.put("likes", likes.stream().filter(k -> k.endsWith(id)).count());
                return map("r", 1);
            }
            case "islike":
                return map("r", user != null && item != null && likes.contains(user.get("uid") + "/" + item.get("id")) ? 1 : 0);
            default:
                return files.get("node/" + p);
        }
    }

    static Map<String, Object> session(String uid, String sid) {
        for (Map<String, Object> a : accounts.values()) {
            if (String.valueOf(a.get("uid")).equals(uid) && sid != null && sid.equals(a.get("sid"))) return a;
        }
        return null;
    }

    static Map<String, Object> nodeUser(String uid, String sid) {
        for (Map<String, Object> u : nodeUsers) {
            if (u.get("sid").equals(sid) && (uid == null || num(uid) == 0 || u.get("uid").equals(num(uid)))) return u;
        }
        return null;
    }

    static Map<String, Object> find(String id) {
        for (Map<String, Object> n : news) if (n.get("id").equals(num(id))) return n;
        return null;
    }

    static Map<String, Object> release(java.util.function.LongPredicate code) {
        Map<String, Object> best = null;
        for (Map<String, Object> r : releases) {
            if (code.test(num((String) r.get("co"))) && (best == null || num((String) r.get("co")) > num((String) best.get("co")))) best = r;
        }
        return best;
    }

    static Map<String, Object> thread(Map<String, String> f) {
        for (Map<String, Object> t : threads) if (t.get("id").equals(num(f.get("i")))) return t;
        Map<String, Object> t = map("id", threads.size() + 1L, "uid", num(f.get("ti")), "device_uuid", f.get("di"), "avatar", "", "nickname", "",
                "subject", f.getOrDefault("c", ""), "msg", "", "timestamp", 0, "msgtype", 0, "status", 0,
                "brand", f.get("b"), "model", f.get("m"), "osversion", f.get("o"), "appversion", f.get("v"));
        threads.add(t);
        return t;
    }

    static void message(Map<String, Object> t, String msg, int type, Map<String, String> f) {
        int stamp = (int) num(f.getOrDefault("st", String.valueOf(now())));
        t.put("msg", msg);
        t.put("msgtype", type);
        t.put("timestamp", stamp);
        messages.add(map("fid", t.get("id"), "id", messages.size() + 1, "fromUid", num(f.get("ti")), "toUid", 0, "deviceUUID", f.get("di"), "msg", msg,
                "timestamp", stamp, "msgtype", type, "status", t.get("status"), "brand", f.get("b"), "model", f.get("m"), "osVersion", f.get("o"), "appVersion", f.get("v")));
    }

    static Map<String, Object> listInfo(List<Map<String, Object>> all, int page) {
        return map("code", 1, "list", page(all, page, PAGE), "pages", (all.size() + PAGE - 1) / PAGE, "total", all.size());
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, int page, int size) {
        size = Math.max(size, 1);
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + size, all.size()));
    }

    static String store(String prefix, byte[] bytes) {
        String path = prefix + files.size() + ".webp";
        files.put(path.startsWith("uploads/avatar_") || path.startsWith("uploads/news_") ? "node/" + path : path, bytes);
        return path;
    }

    static Map<String, Object> result(Map<String, Object> from, String... keys) {
        Map<String, Object> m = map("code", 1);
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Reads the query string and a form or multipart body; file parts go to up under their part name. */
    static void parse(HttpExchange ex, Map<String, String> f, Map<String, byte[]> up) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        form(ex.getRequestURI().getRawQuery(), f);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/") || !b.find()) {
            form(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), f);
            return;
        }
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int cut = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(cut < 0 ? "" : part.substring(0, cut));
            if (!name.find()) continue;
            String value = part.substring(cut + 4, Math.max(cut + 4, part.length() - 2));
            if (name.group(2) == null) {
                f.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String key = name.group(1);
                up.put(up.containsKey(key) || key.endsWith("[]") ? key + "|" + name.group(3) : key, value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A meta value that was sent as JSON (an object or a list, such as the watermark) and is answered as it came. */
    record Json(String text) {
        @Override
        public String toString() {
            return text;
        }
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean || o instanceof Json) return o.toString();
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) o) sb.append(sb.length() > 1 ? "," : "").append(json(e));
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
