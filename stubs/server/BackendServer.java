// Backend stand-in: a small in-memory HTTP server that answers the app's API calls
// (POST /WTCPAPI/DoWork procedures, file upload and download) for local runs and tests.
// Data is seeded from seed.json beside this class and kept in memory while it runs.
package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    /** Port of the API host (wbps.app.example). */
    public static final int API_PORT = 9078;
    /** Port of the file hosts (files.example, files.uploads.example). */
    public static final int FILE_PORT = 8030;
    /** Where the file host serves a stored file by its name (the app loads the pictures it gets by URL). */
    static final String FILE_URL = "http://files.example:" + FILE_PORT + "/";
    /** Ports of the AMap REST hosts (restapi.amap.com, restsdk.amap.com): http and https (https also for app.example's pages). */
    public static final int AMAP_PORT = 80;
    public static final int AMAP_TLS_PORT = 443;

    /** One stored procedure: gets the named parameters and, if it needs login, the caller's account. */
    interface Handler {
        JSONObject handle(JSONObject pars, JSONObject account);
    }

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** Each area of the app adds its procedures in a class of its own, with seed-<area>.json. */
    interface Area {
        void register(BackendServer server);
    }

    private static final Area[] AREAS = {new AccountProcs(), new AddressProcs(), new UserProcs(),
            new MessageProcs(), new TmsProcs(), new MoreProcs(), new OrderProcs(), new OrderExtraProcs(),
            new MyOrderProcs(), new TicketProcs(), new OrderDetailProcs(), new WalletProcs()};
    private static final String[] SEEDS = {"seed.json", "seed-account.json", "seed-address.json", "seed-user.json",
            "seed-message.json", "seed-tms.json", "seed-more.json", "seed-order.json", "seed-order-extra.json",
            "seed-my-order.json", "seed-ticket.json", "seed-order-detail.json", "seed-wallet.json"};

    private static BackendServer instance;

    private final Map<String, Handler> procs = new HashMap<>();
    private final Set<String> loginProcs = new HashSet<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    /** The data the procedures work on: every seed file's top-level keys, changed as requests come. */
    JSONObject data;
    final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> messages = new ArrayList<>();

    private BackendServer() {
        proc("ShipperLogin", false, this::shipperLogin);
        proc("Q_Get_Open_City", false, (p, a) -> ok(data.getJSONArray("cities")));
        proc("Q_Get_City_VehicleType", false, this::cityVehicleTypes);
        proc("U_Upload_Msg", false, (p, a) -> {
            messages.add(p.toJSONString());
            return ok("ok");
        });
        proc("QSP_GET_MyChauffer_APP", true, (p, a) -> ok(a.getJSONArray("drivers")));
        proc("ResetTokenTime", true, (p, a) -> ok("ok"));
        for (Area area : AREAS) area.register(this);
        reset();
    }

    // ---- lifecycle -------------------------------------------------------------------------

    /** Starts the server once per JVM; later calls return the running instance. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            BackendServer server = new BackendServer();
            try {
                server.listen(API_PORT);
                server.listen(FILE_PORT);
                server.listen(AMAP_PORT);
                server.listenTls(AMAP_TLS_PORT);
            } catch (IOException e) {
                server.stop();
                throw new UncheckedIOException(e);
            }
            instance = server;
        }
        return instance;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            if (instance == this) instance = null;
        }
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in listening on 127.0.0.1:" + API_PORT + ", " + FILE_PORT + ", " + AMAP_PORT + " and " + AMAP_TLS_PORT);
        Thread.currentThread().join();
    }

    /** Drops all changes (logins, uploads, messages) and reloads the seed data. */
    public synchronized void reset() {
        data = new JSONObject(true);
        for (String seed : SEEDS) {
            try (InputStream in = BackendServer.class.getResourceAsStream(seed)) {
                if (in == null) throw new IllegalStateException(seed + " not found beside BackendServer");
                data.putAll(JSON.parseObject(new String(in.readAllBytes(), UTF_8), Feature.OrderedField));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        tokens.clear();
        files.clear();
        messages.clear();
    }

    /** Texts received by U_Upload_Msg (the parameter object as JSON), oldest first. */
    public synchronized List<String> messages() {
        return new ArrayList<>(messages);
    }

    private void listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::route);
        http.setExecutor(executor);
        http.start();
        servers.add(http);
    }

    /** https with the self-signed certificate in amap-tls.p12, for the AMap hosts and app.example (the tests trust it: amap-trust.p12). */
    private void listenTls(int port) throws IOException {
        char[] password = "changeit".toCharArray();
        try (InputStream in = BackendServer.class.getResourceAsStream("amap-tls.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", this::route);
            https.setExecutor(executor);
            https.start();
            servers.add(https);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    void proc(String name, boolean needsLogin, Handler handler) {
        procs.put(name, handler);
        if (needsLogin) loginProcs.add(name);
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void route(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            try {
                if (method.equals("POST") && path.equalsIgnoreCase("/WTCPAPI/DoWork")) {
                    String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
                    reply(ex, 200, JSON_TYPE, doWork(form(body).get("pars")));
                } else if (path.startsWith("/v3/")) {
                    String query = ex.getRequestURI().getRawQuery();
                    Map<String, String> params = form(query == null ? "" : query);
                    params.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
                    reply(ex, 200, JSON_TYPE, amap(path, params));
                } else if (method.equals("POST") && path.equalsIgnoreCase("/FileUpLoadApp.ashx")) {
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    reply(ex, 200, JSON_TYPE, upload(type, ex.getRequestBody().readAllBytes()));
                } else if (method.equals("GET") && page(path) != null) {
                    reply(ex, 200, "text/html; charset=utf-8", page(path).getBytes(UTF_8));
                } else {
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    byte[] file = method.equals("GET") ? file(name) : null;
                    if (file == null) reply(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
                    else reply(ex, 200, contentType(name), file);
                }
            } catch (RuntimeException e) {
                reply(ex, 500, JSON_TYPE, fail("服务器错误: " + e));
            }
        }
    }

    private static void reply(HttpExchange ex, int code, String type, JSONObject json) throws IOException {
        reply(ex, code, type, json.toJSONString().getBytes(UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return fields;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    // ---- DoWork ----------------------------------------------------------------------------

    private synchronized JSONObject amap(String path, Map<String, String> params) {
        return AmapRest.answer(objects(data.getJSONArray("amapplaces")), path, params);
    }

    synchronized JSONObject doWork(String text) {
        JSONObject req;
        JSONObject pars;
        try {
            req = text == null ? null : JSON.parseObject(text);
            if (req == null) return fail("请求格式错误");
            pars = pars(req.get("pars"));
        } catch (RuntimeException e) {
            return fail("请求格式错误");
        }
        String name = req.getString("proc");
        Handler handler = procs.get(name);
        if (handler == null) return fail("找不到存储过程 " + name);
        JSONObject account = null;
        if (loginProcs.contains(name)) {
            account = tokens.get(req.getString("token"));
            if (account == null) return needLogin();
        }
        return handler.handle(pars, account);
    }

    /** The named parameters: the one object inside the "pars" array string (or an empty object). */
    private static JSONObject pars(Object raw) {
        Object value = raw instanceof String ? (((String) raw).isBlank() ? null : JSON.parse((String) raw)) : raw;
        if (value instanceof JSONArray && !((JSONArray) value).isEmpty()) value = ((JSONArray) value).get(0);
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }

    static JSONObject ok(List<?> rows) {
        return ok(JSON.toJSONString(rows));
    }

    static JSONObject ok(String msg) {
        return result(0, msg);
    }

    static JSONObject fail(String msg) {
        return result(1, msg);
    }

    static JSONObject needLogin() {
        return result(2000, "登录已失效,请重新登录");
    }

    static JSONObject result(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("result", code);
        r.put("msg", msg);
        return r;
    }

    static List<JSONObject> objects(JSONArray array) {
        return array == null ? List.of() : array.toJavaList(JSONObject.class);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- procedures ------------------------------------------------------------------------

    private JSONObject shipperLogin(JSONObject p, JSONObject unused) {
        JSONObject account;
        if ("微信".equals(p.getString("logintype"))) {
            account = findAccount("openid", p.getString("openid"));
            if (account == null) return fail("该微信未绑定手机号");
        } else {
            String usermb = p.getString("usermb");
            String pwd = p.getString("pwd");
            if (isEmpty(usermb) || isEmpty(pwd)) return fail("请输入账号和密码");
            account = findAccount("usermb", usermb);
            if (account == null || !pwd.equals(account.getString("pwd"))) return fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JSONArray defaultBooks = new JSONArray();
        for (JSONObject book : objects(account.getJSONArray("mailbooks"))) {
            if (book.getIntValue("def") == 1) defaultBooks.add(book);
        }
        JSONObject r = ok(List.of(account.getJSONObject("user")));
        r.put("token", token);
        r.put("msg1", JSON.toJSONString(defaultBooks));
        r.put("msg2", JSON.toJSONString(objects(data.getJSONArray("allocations"))));
        r.put("msg3", JSON.toJSONString(objects(data.getJSONArray("lines"))));
        return r;
    }

    /** A new session token for the account. */
    String newToken(JSONObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    JSONObject findAccount(String userField, String value) {
        if (isEmpty(value)) return null;
        for (JSONObject account : objects(data.getJSONArray("accounts"))) {
            if (value.equals(account.getJSONObject("user").getString(userField))) return account;
        }
        return null;
    }

    private JSONObject cityVehicleTypes(JSONObject p, JSONObject unused) {
        JSONArray rows = new JSONArray();
        for (JSONObject type : objects(data.getJSONArray("vehicletypes"))) {
            if (type.getString("city").equals(p.getString("city"))) rows.add(type);
        }
        return ok(rows);
    }

    // ---- files -----------------------------------------------------------------------------

    /** The web page (HTML) the data's "pages" hold for this path, on any of the hosts. */
    private synchronized String page(String path) {
        JSONObject pages = data.getJSONObject("pages");
        return pages == null ? null : pages.getString(path);
    }

    /** An uploaded file, else one the seed data holds under "files" (base64). */
    private synchronized byte[] file(String name) {
        JSONObject seeded = data.getJSONObject("files");
        return files.containsKey(name) || seeded == null ? files.get(name) : seeded.getBytes(name);
    }

    /** Stores a file the procedures made, served by its name like an uploaded one. */
    synchronized void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    /** Stores each multipart file part named image0, image1, ... under a new name. */
    synchronized JSONObject upload(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return fail("请求格式错误");
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(ISO_8859_1);
        byte[] buf = new byte[body.length + 2];
        buf[0] = '\r';
        buf[1] = '\n';
        System.arraycopy(body, 0, buf, 2, body.length);

        List<String> names = new ArrayList<>();
        int pos = indexOf(buf, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int next = indexOf(buf, delimiter, start);
            int head = indexOf(buf, headEnd, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(buf, start, head - start, UTF_8);
            Matcher name = PART_NAME.matcher(headers);
            if (name.find() && name.group(1).startsWith("image")) {
                Matcher original = FILE_NAME.matcher(headers);
                String ext = original.find() && original.group(1).contains(".")
                        ? original.group(1).substring(original.group(1).lastIndexOf('.')).toLowerCase() : ".jpg";
                String stored = UUID.randomUUID() + ext;
                files.put(stored, Arrays.copyOfRange(buf, head + headEnd.length, next));
                names.add(stored);
            }
            pos = next;
        }
        if (names.isEmpty()) return fail("没有收到文件");
        return ok(String.join(",", names));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
