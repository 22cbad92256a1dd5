// Replacement for the app's servers: config, lists, search, picture files and metadata (HTTP 51701/51702/51703) and the socket protocol (TCP 51700), all computed from stubs/data.
package quaranor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.*;

public final class StubServer {
    public static final int TCP_PORT = 51700, APP_PORT = 51701, USER_PORT = 51702, CONFIG_PORT = 51703;
    /** The loopback address served on; a busy 127.0.0.1 (another build's tests) moves it on to 127.0.0.2, … */
    public static volatile String HOST = System.getProperty("quaranor.host", "127.0.0.1");
    private static boolean hostKept;

    /** Feedback texts received over TCP kind 1076. */
    public static final List<String> feedback = new CopyOnWriteArrayList<>();
    /** picnum -> net likes received over TCP kind 1900. */
    public static final Map<Integer, Integer> likes = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    private static final List<HttpServer> servers = new ArrayList<>();
    private static ServerSocket tcp;
    private static ExecutorService pool;
    private static volatile File dataDir;
    private static volatile Catalogue cat;

    private StubServer() {}

    // ---- catalogue (loaded from stubs/data/catalogue.json; width/height/section come from the images) ----
    static final class Catalogue { int categoryCount = 81; int newestDays = 7; List<Category> categories; List<Author> authors; List<Picture> pictures; }
    static final class Category { int id; String name; int group; }
    static final class Author { String uid, name; int guajian, vip, guanzhu; }
    static final class Picture {
        int picnum, category, valid, dz, comment, look; String title, keywords, date, uid, copyright, url, urltitle;
        transient int width, height, section, downloads;
    }

    public static synchronized void start() {
        if (tcp != null) return;
        try {
            dataDir = new File(System.getProperty("quaranor.data", "stubs/data")).getAbsoluteFile();
            cat = load(dataDir);
            pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
            for (int i = 2; ; i++) {
                try {
                    bind();
                    break;
                } catch (java.net.BindException e) {
                    for (HttpServer s : servers) s.stop(0);
                    servers.clear();
                    if (tcp != null) tcp.close();
                    tcp = null;
                    if (hostKept || i > 20) throw e;
                    HOST = "127.0.0." + i;
                }
            }
            // After the first successful bind the address is fixed. A later start() after stop()
            // whose bind fails throws instead of moving to a new address that running clients
            // would not know.
            hostKept = true;
            final ServerSocket ss = tcp;
            // Started from a daemon thread so that the HTTP dispatcher threads inherit daemon status.
            Thread starter = new Thread(() -> { for (HttpServer s : servers) s.start(); });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            Thread acceptor = new Thread(() -> acceptLoop(ss), "stubserver-accept");
            acceptor.setDaemon(true);
            acceptor.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("StubServer could not start: " + e, e);
        }
    }

    private static void bind() throws IOException {
        for (int port : new int[] {APP_PORT, USER_PORT, CONFIG_PORT}) {
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, port), 50);
            s.createContext("/", StubServer::handle);
            s.setExecutor(pool);
            servers.add(s);
        }
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(HOST, TCP_PORT), 50);
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        if (tcp != null) { try { tcp.close(); } catch (IOException ignored) { } tcp = null; }
        if (pool != null) { pool.shutdownNow(); pool = null; }
    }

    public static void main(String[] a) throws InterruptedException {
        start();
        System.out.println("StubServer on " + HOST + ": TCP " + TCP_PORT + ", HTTP " + APP_PORT + "/" + USER_PORT + "/" + CONFIG_PORT + ", data " + dataDir);
        Thread.currentThread().join();
    }

    private static Catalogue load(File dir) throws IOException {
        Catalogue c;
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "catalogue.json")), StandardCharsets.UTF_8)) {
            c = GSON.fromJson(r, Catalogue.class);
        }
        for (Picture p : c.pictures) {
            BufferedImage map = ImageIO.read(picFile(dir, p.picnum, "fengedata"));
            p.width = map.getWidth();
            p.height = map.getHeight();
            Set<Integer> colours = new HashSet<>();
            for (int y = 0; y < p.height; y++) for (int x = 0; x < p.width; x++) colours.add(map.getRGB(x, y));
            p.section = colours.size();
            // likes is static and stop() does not clear it, so after stop() and start() the likes
            // from earlier in this JVM are applied again to the freshly loaded dz. The result is
            // floored at zero, so dz 3 with a net -5 gives 0.
            p.dz = Math.max(0, p.dz + likes.getOrDefault(p.picnum, 0));
        }
        return c;
    }

    private static File picFile(File dir, int picnum, String name) {
        return new File(dir, "pics/" + picnum + "/" + name + ".png");
    }

    // ---- HTTP ----
    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object answer = route(path, q);
            if (answer == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else if (answer instanceof File) send(ex, 200, "image/png", Files.readAllBytes(((File) answer).toPath()));
            else if (answer instanceof String) send(ex, 200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static int intArg(Map<String, String> q, String key, int def) {
        try { return Integer.parseInt(q.get(key).trim()); } catch (Exception e) { return def; }
    }

    /** Returns a JSON-able object, a File (PNG), a String (plain text) or null (404). */
    private static Object route(String path, Map<String, String> q) throws IOException {
        Catalogue c = cat;
        Picture p = find(intArg(q, "picnum", -1));
        switch (path) {
            case "/quaranor":
                try (Reader r = new InputStreamReader(new FileInputStream(new File(dataDir, "config.json")), StandardCharsets.UTF_8)) {
                    JsonObject config = JsonParser.parseReader(r).getAsJsonObject();
                    // The host and cdn values in config.json are overwritten with this process's
                    // loopback address and APP_PORT. The app therefore fetches from this server
                    // whatever the file says.
                    config.addProperty("host", HOST);
                    config.addProperty("cdn", HOST + ":" + APP_PORT);
                    return config;
                }
            case "/quaranor/listdata": return home(c);
            case "/list/tusegao/categorylist": {
                Map<String, List<Integer>> m = new LinkedHashMap<>();
                for (int k = 1; k <= c.categoryCount; k++) m.put(String.valueOf(k), ofCategory(c, k));
                return m;
            }
            case "/list/tusegao/category": return one("picnum", ofCategory(c, intArg(q, "number", 0)));
            case "/list/tusegao/recent2": return one("picnum", recent(c, q.get("keywords"), intArg(q, "length", 256)));
            case "/func/tusegao/recommend": {
                List<Integer> all = popular(c);
                int page = Math.max(0, intArg(q, "number", 0)), size = 20;
                return one("result", new ArrayList<>(all.subList(Math.min(all.size(), page * size), Math.min(all.size(), page * size + size))));
            }
            case "/func/tusegao/search": return one("result", search(c, q.get("keywords")));
            case "/comic_coloring/data/tusegao/category": return one("category", idNames(c, 0));
            case "/data/tusegao/category2": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (int g = 1; g <= 5; g++) m.put("category" + g, idNames(c, g));
                return m;
            }
            case "/pic/tusegao/fengedata": case "/pic/tusegao/shilidata": case "/pic/tusegao/lunkuodata":
                return p == null ? null : picFile(dataDir, p.picnum, path.substring(path.lastIndexOf('/') + 1));
            case "/pic/tusegao/category": {
                List<Integer> pics = ofCategory(c, intArg(q, "number", 0));
                return pics.isEmpty() ? null : picFile(dataDir, pics.get(0), "shilidata");
            }
            case "/data/tusegao": return p == null ? null : meta(c, p);
            case "/update/tusegao/pageview":
                if (p == null) return null;
                // View counts, likes and downloads change only the in-memory Picture objects.
                // Nothing is written back to catalogue.json, so only the likes map survives a
                // reload.
                synchronized (p) { p.look++; }
                return "ok";
            case "/data/tuse": case "/data/gouxian": case "/data/paint": return p == null ? null : work(c, p);
            case "/pic/tuse": case "/pic/gouxian": case "/pic/paint": return p == null ? null : picFile(dataDir, p.picnum, "shilidata");
            case "/pic/profile": return author(c, q.get("uid")) == null ? null : new File(dataDir, "pics/avatar.png");
            case "/data/user": {
                Author a = author(c, q.get("uid"));
                if (a == null) return null;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", a.name); m.put("guajian", a.guajian); m.put("vip", a.vip); m.put("guanzhu", a.guanzhu);
                return m;
            }
            default: return null;
        }
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> home(Catalogue c) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> latest = one("title", "latest");
        latest.put("picnum", byDate(c));
        Map<String, Object> rec = one("title", "recommend");
        rec.put("picnum", popular(c));
        m.put("latest", latest);
        m.put("recommend", rec);
        m.put("category", one("title", "category"));
        List<Object> cl = new ArrayList<>();
        for (Category k : c.categories) {
            List<Integer> pics = ofCategory(c, k.id);
            if (pics.isEmpty()) continue;
            Map<String, Object> e = one("id", k.id);
            e.put("title", k.name);
            e.put("picnum", pics);
            cl.add(e);
        }
        m.put("categorylist", cl);
        List<Picture> sorted = sortedByDate(c);
        List<Integer> newest = new ArrayList<>();
        if (!sorted.isEmpty()) {
            LocalDate since = LocalDate.parse(sorted.get(0).date).minusDays(c.newestDays);
            for (Picture p : sorted) if (!LocalDate.parse(p.date).isBefore(since)) newest.add(p.picnum);
        }
        m.put("newest", newest);
        return m;
    }

    private static Map<String, Object> meta(Catalogue c, Picture p) {
        Map<String, Object> m = new LinkedHashMap<>();
        Author a = author(c, p.uid);
        Category k = category(c, p.category);
        m.put("title", p.title); m.put("name", a == null ? "" : a.name); m.put("categoryname", k == null ? "" : k.name);
        m.put("uid", p.uid); m.put("keywords", p.keywords); m.put("date", p.date); m.put("copyright", p.copyright);
        m.put("url", p.url); m.put("urltitle", p.urltitle);
        m.put("category", p.category); m.put("section", p.section); m.put("valid", p.valid); m.put("dz", p.dz);
        m.put("comment", p.comment); m.put("look", p.look); m.put("width", p.width); m.put("height", p.height);
        return m;
    }

    /** The record the paged feed reads for /data/{tuse|gouxian|paint}: a user's coloured work of picture p. */
    private static Map<String, Object> work(Catalogue c, Picture p) {
        Map<String, Object> m = new LinkedHashMap<>();
        Author a = author(c, p.uid);
        m.put("title", p.title); m.put("name", a == null ? "" : a.name); m.put("uid", p.uid);
        m.put("dz", p.dz); m.put("comment", p.comment); m.put("info", 0);
        m.put("time", LocalDate.parse(p.date).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
        m.put("cantake", 0); m.put("video", 0); m.put("picnum", p.picnum); m.put("bz", p.look); m.put("huifang", 0);
        m.put("bole", ""); m.put("excellent", p.valid); m.put("challenge", 0);
        return m;
    }

    private static Picture find(int picnum) {
        for (Picture p : cat.pictures) if (p.picnum == picnum) return p;
        return null;
    }

    private static Author author(Catalogue c, String uid) {
        for (Author a : c.authors) if (a.uid.equals(uid)) return a;
        return null;
    }

    private static Category category(Catalogue c, int id) {
        for (Category k : c.categories) if (k.id == id) return k;
        return null;
    }

    private static List<Map<String, Object>> idNames(Catalogue c, int group) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Category k : c.categories) {
            if (group != 0 && k.group != group) continue;
            Map<String, Object> e = one("id", k.id);
            e.put("name", k.name);
            l.add(e);
        }
        return l;
    }

    private static List<Picture> sortedByDate(Catalogue c) {
        List<Picture> l = new ArrayList<>(c.pictures);
        l.sort((x, y) -> y.date.compareTo(x.date) != 0 ? y.date.compareTo(x.date) : y.picnum - x.picnum);
        return l;
    }

    private static List<Integer> nums(List<Picture> l) {
        List<Integer> r = new ArrayList<>();
        for (Picture p : l) r.add(p.picnum);
        return r;
    }

    private static List<Integer> byDate(Catalogue c) { return nums(sortedByDate(c)); }

    private static List<Integer> ofCategory(Catalogue c, int id) {
        List<Picture> l = new ArrayList<>();
        for (Picture p : sortedByDate(c)) if (p.category == id) l.add(p);
        return nums(l);
    }

    /** Most liked first, then most viewed. */
    private static List<Integer> popular(Catalogue c) {
        List<Picture> l = new ArrayList<>(c.pictures);
        l.sort((x, y) -> x.dz != y.dz ? y.dz - x.dz : y.look - x.look);
        return nums(l);
    }

    /** Pictures dated on or before the day keywords=yyyy_MM_dd (no limit if unparsable), newest first. */
    private static List<Integer> recent(Catalogue c, String day, int length) {
        LocalDate until = null;
        try { until = LocalDate.parse(day.trim().replace('_', '-')); } catch (Exception ignored) { }
        List<Integer> r = new ArrayList<>();
        for (Picture p : sortedByDate(c)) {
            if (r.size() >= Math.max(0, length)) break;
            if (until == null || !LocalDate.parse(p.date).isAfter(until)) r.add(p.picnum);
        }
        return r;
    }

    /** Pictures whose title, keywords or category name contain the word (case-insensitive). */
    private static List<Integer> search(Catalogue c, String word) {
        List<Integer> r = new ArrayList<>();
        if (word == null || word.trim().isEmpty()) return r;
        String w = word.trim().toLowerCase(Locale.ROOT);
        for (Picture p : sortedByDate(c)) {
            Category k = category(c, p.category);
            String hay = (p.title + " " + p.keywords + " " + (k == null ? "" : k.name)).toLowerCase(Locale.ROOT);
            if (hay.contains(w)) r.add(p.picnum);
        }
        return r;
    }

    // ---- TCP 51700: [int ckind][UTF tag][int id][int kind][payload] ----
    private static void acceptLoop(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                Thread t = new Thread(() -> serve(s), "stubserver-tcp");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (ss.isClosed()) return;
            }
        }
    }

    private static void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(15000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
            in.readInt();   // ckind
            in.readUTF();   // tag
            in.readInt();   // id
            int kind = in.readInt();
            if (kind == 1076) {
                String text = in.readUTF();
                in.readUTF(); // uid
                feedback.add(text);
                out.writeInt(21);
            } else if (kind == 1900) {
                int picnum = in.readInt(), delta = in.readInt();
                Picture p = find(picnum);
                if (p == null) out.writeInt(-1);
                else synchronized (p) {
                    likes.merge(picnum, delta, Integer::sum);
                    p.dz = Math.max(0, p.dz + delta);
                    out.writeInt(p.dz);
                }
            } else if (kind == 1901) {
                Picture p = find(in.readInt());
                if (p != null) synchronized (p) { p.downloads++; }
                out.writeInt(21);
            } else if (kind >= 1793 && kind <= 1856) {
                feed(kind, in, out);
            }
            out.flush();
        } catch (IOException ignored) {
            // client went away or sent something else: just close
        }
    }

    /** The paged feed's list requests (SimpleDataSource). */
    private static void feed(int code, DataInputStream in, DataOutputStream out) throws IOException {
        in.readUTF(); // uid
        List<Integer> all = byDate(cat);
        int max;
        if (code == 1817 || code == 1818 || code == 1819) {
            if (in.readInt() > 0) { in.readInt(); return; } // pos > 0: a one-way notice of the picnum shown
            max = in.readInt();
        } else if (code == 1849) {
            int a = in.readInt();
            if (a == 0) { max = in.readInt(); in.readInt(); }        // mode 4, pos 0: [max][mode]
            else {
                int b = in.readInt();
                if (b < 0 || b > 4) return;                          // mode 4, pos > 0: [picnum], no reply
                max = a;                                             // other modes: [max][mode]
            }
        } else {
            max = in.readInt();
            if (code == 1830 || code == 1831 || code == 1832) {
                // Worked example: 45 pictures with max 20 give pageMax 3. A requested page 7 is
                // clamped to 2, which returns pictures 40 to 44. The reply is next page 0 (it
                // wraps), then 3, then the five picnums and -1. An empty catalogue answers 0, 1,
                // -1.
                int size = Math.max(1, max), pageMax = Math.max(1, (all.size() + size - 1) / size);
                int page = Math.min(Math.max(0, in.readInt()), pageMax - 1);
                all = all.subList(page * size, Math.min(all.size(), page * size + size));
                out.writeInt((page + 1) % pageMax);
                out.writeInt(pageMax);
            }
        }
        for (int i = 0; i < all.size() && i < max; i++) out.writeInt(all.get(i));
        out.writeInt(-1);
    }
}
