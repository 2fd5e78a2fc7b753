// A replacement for the shop's server (https://www.vodshop.example and its stream hosts), for the tests and
// the launcher: one small HTTPS server, plain JDK. It loads members, accounts, titles and the stream hosts from
// stubs/data.json, keeps all state in memory (login and poll tokens, tickets, play positions), checks passwords
// and the HS256 request JWT, serves stream infos, a clear DASH asset (stubs/media), speed-test files, generated
// cover images and two HTML pages, and records what the app sends (positions, logs, statistics, crash reports).
// Host names reach it through -Djdk.net.hosts.file=stubs/hosts, TLS through -Djavax.net.ssl.trustStore (the
// self-signed certificate is made with keytool under target/stubs when missing).
// Use from a test: VodServer server = VodServer.start(); ... server.logs, server.positions, server.lastMail(mail).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public final class VodServer {
    public static final String BASE = "https://www.vodshop.example";
    public static final String STORE_PASSWORD = "changeit";
    private static VodServer running;

    // ---- recorded data (read by tests; also GET /stub/recorded) ----
    /** every request, as "METHOD host path" */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** play positions the app saved, as received (form parameters) */
    public final List<Map<String, String>> positions = new CopyOnWriteArrayList<>();
    /** log entries such as the speed-test summary (form parameters) */
    public final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    /** VOD statistics (form parameters) */
    public final List<Map<String, String>> statistics = new CopyOnWriteArrayList<>();
    /** crash reports (request bodies, ACRA JSON) */
    public final List<String> crashReports = new CopyOnWriteArrayList<>();

    // ---- state ----
    public final File dir;
    public final String jwtKey;
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> members = new LinkedHashMap<>();   // mail -> member
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>(); // auth token -> account
    private final Map<Long, Map<String, Object>> titles = new LinkedHashMap<>();      // idnr -> title
    private final Map<String, Map<String, Object>> tickets = new LinkedHashMap<>();   // uuid -> ticket
    private final Map<String, Map<String, Object>> magic = new ConcurrentHashMap<>(); // magic token -> member
    private final Map<String, Map<String, Object>> polls = new ConcurrentHashMap<>(); // poll token -> poll
    private final Map<String, Map<String, String>> mails = new ConcurrentHashMap<>(); // mail -> last mail
    private final Map<String, Map<String, String>> stored = new ConcurrentHashMap<>(); // ticket|device -> saved position
    private final List<Map<String, Object>> hosts;
    private final long startMillis = System.currentTimeMillis();
    private final byte[] speedFile = new byte[512 * 1024];
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    /**
     * Fails a request with an error body of the shape the app reads ({"message", "class"}). Refusals use 403, not
     * 401: the JVM's HttpURLConnection (under Fuel, which streams POST bodies) hides the body of a 401 answer.
     */
    private static final class Fail extends RuntimeException {
        final int code;
        final String cls;

        Fail(int code, String message, String cls) {
            super(message);
            this.code = code;
            this.cls = cls;
        }
    }

    private VodServer(File dir) throws IOException {
        this.dir = dir;
        data = (Map<String, Object>) Json.parse(Files.readString(new File(dir, "data.json").toPath()));
        jwtKey = System.getProperty("stubs.jwtKey", (String) data.get("jwt_key"));
        hosts = list(data.get("stream_hosts"));
        for (Map<String, Object> t : list(data.get("titles"))) titles.put(num(t, "idnr"), t);
        for (Map<String, Object> m : list(data.get("members"))) {
            members.put(str(m, "mail").toLowerCase(Locale.ROOT), m);
            for (Map<String, Object> acc : list(m.get("accounts"))) {
                acc.put("member", m);
                tokens.put(str(acc, "auth_token"), acc);
                for (Map<String, Object> ticket : list(acc.get("tickets"))) {
                    ticket.put("account", acc);
                    tickets.put(str(ticket, "uuid"), ticket);
                }
            }
        }
        random.nextBytes(speedFile);
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts the server on 127.0.0.1:443 (or -Dstubs.address, -Dstubs.port) with the data of -Dstubs.dir (default stubs). */
    public static VodServer start() {
        return start(new File(System.getProperty("stubs.dir", "stubs")),
                Integer.getInteger("stubs.port", 443));
    }

    /** Starts the server once; a second call returns the running one (stop() and start() give a fresh one). */
    public static synchronized VodServer start(File dir, int port) {
        if (running != null && System.getProperties().get("stubs.VodServer") == running.http) return running;
        try {
            // a server started by another class loader (e.g. another Robolectric sandbox) gives up the port
            Object other = System.getProperties().get("stubs.VodServer");
            if (other instanceof HttpServer) ((HttpServer) other).stop(0);
            System.setProperty("java.awt.headless", System.getProperty("java.awt.headless", "true"));
            VodServer server = new VodServer(dir);
            File certs = new File(System.getProperty("stubs.certs", "target/stubs"));
            makeCertificates(certs, new File(dir, "hosts"));
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(certs, "server.p12"))) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            // the first provider's TLS: Robolectric puts Conscrypt first, and the JDK's own TLS then fails (its EC
            // groups get Conscrypt's parameters); the engine made now initialises the JDK's TLS before that happens
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            tls.createSSLEngine();
            // -Dstubs.address: another loopback address (with a hosts file to match), so that two test runs can share a machine
            HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("stubs.address", "127.0.0.1"), port), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "vodshop-stub");
                t.setDaemon(true);
                return t;
            }));
            https.createContext("/", server::handle);
            https.start();
            server.http = https;
            System.getProperties().put("stubs.VodServer", https);
            return running = server;
        } catch (Exception e) {
            throw new IllegalStateException("replacement server: " + e, e);
        }
    }

    public synchronized void stop() {
        http.stop(0);
        System.getProperties().remove("stubs.VodServer");
        synchronized (VodServer.class) {
            if (running == this) running = null;
        }
    }

    /**
     * Makes a self-signed certificate for every name in the hosts file (server.p12) and a trust store
     * holding it (truststore.p12) in certs, with keytool, when they are missing or older than the hosts file.
     */
    public static void makeCertificates(File certs, File hostsFile) throws IOException, InterruptedException {
        File key = new File(certs, "server.p12"), trust = new File(certs, "truststore.p12");
        if (key.exists() && trust.exists() && key.lastModified() >= hostsFile.lastModified()) return;
        certs.mkdirs();
        key.delete();
        trust.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : Files.readAllLines(hostsFile.toPath())) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < words.length; i++) san.append(",dns:").append(words[i]);
        }
        File pem = new File(certs, "server.pem");
        keytool("-genkeypair", "-alias", "vodshop", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=www.vodshop.example, O=replacement server", "-ext", san.toString(),
                "-keystore", key.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "vodshop", "-keystore", key.getPath(), "-storepass", STORE_PASSWORD,
                "-file", pem.getPath());
        keytool("-importcert", "-noprompt", "-alias", "vodshop", "-file", pem.getPath(), "-keystore", trust.getPath(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + "/bin/keytool");
        Collections.addAll(cmd, args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /** {@code certs <dir>}: only make the certificates (the build does this); else run until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("certs")) {
            makeCertificates(new File(args.length > 1 ? args[1] : "target/stubs"),
                    new File(System.getProperty("stubs.dir", "stubs"), "hosts"));
            return;
        }
        start();
        System.out.println("replacement server on https://127.0.0.1:" + Integer.getInteger("stubs.port", 443));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- access for tests

    /** The last "mail" sent to this address: kind (magic/pwless), token, link, code. */
    public Map<String, String> lastMail(String mail) {
        return mails.get(mail.toLowerCase(Locale.ROOT));
    }

    /** The token of the last mail (magic-link token or pwless poll token), or null. */
    public String lastMailToken(String mail) {
        Map<String, String> m = lastMail(mail);
        return m == null ? null : m.get("token");
    }

    /**
     * What the app's check-user call does for a member without password: mails a login link.
     * Returns the link's token (the launcher passes it to the app as the intent extra "token").
     */
    public String requestMagicLink(String mail) {
        login(new LinkedHashMap<>(Map.of("user_id", mail)));
        return lastMailToken(mail);
    }

    /** What the mail's link does: sets a pwless poll (by poll token or display code) to confirmed or denied. */
    public boolean answerPwless(String tokenOrCode, boolean confirm) {
        for (Map<String, Object> poll : polls.values()) {
            if (tokenOrCode.equals(poll.get("poll_token")) || tokenOrCode.equals(poll.get("display_code"))) {
                if (confirm) poll.put("members", logins((Map<String, Object>) poll.get("member")));
                poll.put("status", confirm ? "confirmed" : "denied");
                return true;
            }
        }
        return false;
    }

    /** Ends a rental, as the shop does when it withdraws a title: its ticket leaves the account (the title list, stream and position calls no longer know it). */
    public void revoke(String ticketUuid) {
        Map<String, Object> ticket = tickets.remove(ticketUuid);
        if (ticket != null) list(((Map<String, Object>) ticket.get("account")).get("tickets")).remove(ticket);
    }

    /** The stored play position of a ticket for a device (the parameters of its last save), or null. */
    public Map<String, String> position(String ticketUuid, String deviceUuid) {
        return stored.get(ticketUuid + "|" + deviceUuid);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        requests.add(ex.getRequestMethod() + " " + host + " " + path);
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            route(ex, path, host, p, body);
        } catch (Fail f) {
            send(ex, f.code, "application/json; charset=utf-8", json(map("message", f.getMessage(), "class", f.cls)));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8",
                    json(map("message", String.valueOf(e), "class", "api_exception_internal")));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, String host, Map<String, String> p, byte[] body)
            throws IOException {
        String method = ex.getRequestMethod();
        if (path.startsWith("/api/v1/crash")) {                       // crash reports from ACRA (POST, or PUT with an id)
            crashReports.add(new String(body, StandardCharsets.UTF_8));
            sendJson(ex, map("status", "ok"));
            return;
        }
        if (path.startsWith("/api/")) {
            Map<String, Object> claims = jwt(ex.getRequestHeaders().getFirst("x-nl-api-request-token"));
            String auth = String.valueOf(claims.get("auth_token"));
            switch (method + " " + path) {
                case "POST /api/v1/connect/login": sendJson(ex, login(p)); return;
                case "POST /api/v1/connect/pwless": sendJson(ex, pwless(p)); return;
                case "POST /api/v1/member": sendJson(ex, member(account(auth))); return;
                case "POST /api/v1/member/vod/titles": sendJson(ex, titleList(account(auth))); return;
                case "POST /api/v1/vod/streams": sendJson(ex, streams(account(auth), p.get("idnr"))); return;
                case "GET /api/v1/vod/playinfo": sendJson(ex, playInfo(account(auth), p)); return;
                case "POST /api/v1/vod/playinfo": sendJson(ex, savePosition(account(auth), p)); return;
                case "POST /api/v1/log": logs.add(p); sendJson(ex, map("status", "ok")); return;
                case "POST /api/v1/vod/statistics":
                    account(auth);
                    statistics.add(p);
                    sendJson(ex, map("status", "ok"));
                    return;
                default: throw new Fail(404, "not found", "api_exception_not_found");
            }
        }
        if (method.equals("GET") && path.equals("/ping.bin")) {              // speed test: ping
            sendSpeed(ex, host, "pong\n".getBytes(StandardCharsets.US_ASCII));
        } else if (method.equals("GET") && path.equals("/512kb.bin")) {      // speed test: download
            sendSpeed(ex, host, speedFile);
        } else if (method.equals("GET") && path.startsWith("/vod/")) {       // DASH manifest and segments: /vod/<stream uuid>/<variant>/<file>
            media(ex, path.split("/"));
        } else if (method.equals("GET") && path.matches("/cover/\\d+\\.png")) {
            cover(ex, Long.parseLong(path.replaceAll("\\D", "")));
        } else if (path.equals("/terms") || path.equals("/privacy")) {
            page(ex, path.substring(1));
        } else if (path.startsWith("/stub/")) {
            stub(ex, path, p);
        } else {
            throw new Fail(404, "not found", "api_exception_not_found");
        }
    }

    // ---------------------------------------------------------------- login: check user, password, passwordless

    private Object login(Map<String, String> p) {
        if (p.containsKey("token")) {                                  // magic link from the mail
            Map<String, Object> m = magic.remove(p.get("token"));
            if (m == null) throw new Fail(403, "token", "api_exception_login_token_invalid");
            return logins(m);
        }
        Map<String, Object> m = members.get(String.valueOf(p.get("user_id")).toLowerCase(Locale.ROOT));
        if (m == null) throw new Fail(404, "unknown", "api_exception_login_user_unknown");
        if (p.containsKey("user_pass")) {                              // password login
            if (m.get("password") == null || !m.get("password").equals(p.get("user_pass"))) {
                throw new Fail(403, "Wrong mail or password", "api_exception_login_failed");
            }
            if (Boolean.TRUE.equals(m.get("two_factor"))) throw new Fail(403, "2fa", "api_exception_login_2fa_required");
            return logins(m);
        }
        // check user: the app expects a failure that tells it what to ask for
        if (Boolean.TRUE.equals(m.get("two_factor"))) throw new Fail(403, "2fa", "api_exception_login_2fa_required");
        if (m.get("password") != null) throw new Fail(403, "password", "api_exception_login_password_required");
        String token = newToken();
        magic.put(token, m);
        String callback = p.getOrDefault("callback", BASE + "/login?token={TOKEN}");
        mail(str(m, "mail"), "magic", token, callback.replace("{TOKEN}", token), "");
        return map("message", "mail sent", "class", "api_login_mail_sent");
    }

    private Object pwless(Map<String, String> p) {
        String pollToken = p.get("poll_token");
        if (pollToken == null || pollToken.isEmpty()) {                // passwordless: create a poll
            Map<String, Object> m = members.get(String.valueOf(p.get("user_id")).toLowerCase(Locale.ROOT));
            if (m == null) throw new Fail(404, "unknown", "api_exception_login_user_unknown");
            Map<String, Object> poll = map("poll_token", newToken(),
                    "display_code", String.format("%06d", random.nextInt(1_000_000)),
                    "status", "pending", "members", new ArrayList<>());
            polls.put(str(poll, "poll_token"), poll);
            poll.put("member", m);
            mail(str(m, "mail"), "pwless", str(poll, "poll_token"),
                    BASE + "/stub/pwless/confirm?poll_token=" + poll.get("poll_token"), str(poll, "display_code"));
            return pollAnswer(poll);
        }
        Map<String, Object> poll = polls.get(pollToken);                // passwordless: poll
        if (poll == null) throw new Fail(404, "unknown poll token", "api_exception_pwless_unknown");
        return pollAnswer(poll);
    }

    private static Object pollAnswer(Map<String, Object> poll) {
        return map("poll_token", poll.get("poll_token"), "display_code", poll.get("display_code"),
                "status", poll.get("status"), "members", poll.get("members"));
    }

    private void mail(String to, String kind, String token, String link, String code) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("token", token);
        m.put("link", link);
        m.put("code", code);
        mails.put(to.toLowerCase(Locale.ROOT), m);
    }

    /** One DataLogin per account of the member, each with a freshly issued auth token. */
    private List<Object> logins(Map<String, Object> m) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> acc : list(m.get("accounts"))) {
            String token = newToken();
            tokens.put(token, acc);
            out.add(map("idnr", acc.get("idnr"), "tenant_idnr", acc.get("tenant_idnr"), "brand_idnr", acc.get("brand_idnr"),
                    "username", acc.get("username"), "givenname", m.get("givenname"), "surname", m.get("surname"),
                    "auth_token", token));
        }
        return out;
    }

    // ---------------------------------------------------------------- member, titles, streams, positions

    private Map<String, Object> account(String authToken) {
        Map<String, Object> acc = tokens.get(authToken);
        if (acc == null) {
            Map<String, Object> m = magic.get(authToken);               // a magic-link token stands for the first account
            if (m != null) acc = list(m.get("accounts")).get(0);
        }
        if (acc == null) throw new Fail(403, "auth", "api_exception_auth_token_invalid");
        return acc;
    }

    private static Object member(Map<String, Object> acc) {
        Map<String, Object> m = (Map<String, Object>) acc.get("member");
        return map("idnr", acc.get("idnr"), "status", acc.get("status"), "tenant_idnr", acc.get("tenant_idnr"),
                "brand_idnr", acc.get("brand_idnr"), "givenname", m.get("givenname"), "surname", m.get("surname"),
                "alk_chromecast", acc.get("alk_chromecast"));
    }

    private List<Object> titleList(Map<String, Object> acc) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ticket : list(acc.get("tickets"))) out.add(title(ticket));
        return out;
    }

    private Map<String, Object> title(Map<String, Object> ticket) {
        Map<String, Object> t = titles.get(num(ticket, "title"));
        Map<String, Object> stream = (Map<String, Object>) t.get("stream");
        String cover = BASE + "/cover/" + t.get("idnr") + ".png";
        Map<String, Object> parent = map("name", str(t, "name").replaceAll("\\s*\\(.*\\)", ""),
                "description", t.get("description"), "rating_real", ((Number) t.get("rating")).doubleValue(),
                "countries", t.get("countries"), "directors", t.get("directors"), "actors", t.get("actors"),
                "genres", t.get("genres"),
                "front_covers", List.of(map("type", 7, "url_h400", cover), map("type", 1, "url_h400", cover)));
        long activatedAt = ticket.containsKey("activated_at") ? num(ticket, "activated_at") : 0;
        long until = startMillis + num(ticket, "activate_days") * 86_400_000L;
        long playout = (activatedAt > 0 ? activatedAt : until) + num(ticket, "playout_hours") * 3_600_000L;
        Map<String, Object> out = map("idnr", t.get("idnr"), "parent_idnr", t.get("parent_idnr"), "length", t.get("length"),
                "pg", t.get("pg"), "indexed", 1, "spio_jk", t.get("pg"), "release_date", t.get("release_date"),
                "description", t.get("description"), "original_release_year", t.get("year"), "name", t.get("name"));
        out.put("parent_title", parent);
        out.put("stream", map("idnr", stream.get("idnr"), "default_drm_provider", stream.get("drm_provider"),
                "hosts", hostMap(), "ads", new ArrayList<>()));
        out.put("vod_ticket", map("uuid", ticket.get("uuid"), "activated", activatedAt > 0 ? 1 : 0,
                "activate_until", date(until), "playout_until", date(playout),
                "license", map("business_case", ticket.get("business_case"), "max_quality_idnr", ticket.get("quality"))));
        out.put("studio", map("idnr", t.get("parent_idnr"), "name", t.get("studio")));
        return out;
    }

    private Map<String, Object> hostMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < hosts.size(); i++) out.put(String.valueOf(i), hosts.get(i).get("host"));
        return out;
    }

    /** The stream info of one of the account's titles; asking for it activates the ticket. */
    private List<Object> streams(Map<String, Object> acc, String idnr) {
        for (Map<String, Object> ticket : list(acc.get("tickets"))) {
            Map<String, Object> t = titles.get(num(ticket, "title"));
            Map<String, Object> stream = (Map<String, Object>) t.get("stream");
            if (!String.valueOf(stream.get("idnr")).equals(idnr)) continue;
            ticket.putIfAbsent("activated_at", System.currentTimeMillis());
            Map<String, Object> urls = new LinkedHashMap<>();
            for (int i = 0; i < hosts.size(); i++) {
                urls.put(String.valueOf(i), map("movie", map("mpd", "{SCHEME}://" + hosts.get(i).get("host")
                        + "/vod/" + stream.get("uuid") + "/{STREAM_VARIANT}/manifest.mpd")));
            }
            Map<String, Object> info = map("idnr", stream.get("idnr"), "title_idnr", t.get("idnr"),
                    "content_provider_idnr", t.get("parent_idnr"), "length", num(t, "length") * 60,
                    "product_placements", 0, "uuid", stream.get("uuid"), "name", stream.get("name"),
                    "default_drm_provider", stream.get("drm_provider"));
            info.put("hosts", hostMap());
            info.put("urls", urls);
            info.put("ads", new ArrayList<>());
            info.put("extra_hosts", new ArrayList<>());
            return List.of(info);
        }
        throw new Fail(404, "stream " + idnr + " not rented on this account", "api_exception_stream_unknown");
    }

    private Map<String, Object> ticket(Map<String, Object> acc, String uuid) {
        Map<String, Object> ticket = tickets.get(uuid);
        if (ticket == null || ticket.get("account") != acc) {
            throw new Fail(404, "ticket " + uuid + " unknown", "api_exception_ticket_unknown");
        }
        return ticket;
    }

    /**
     * The play position stored for this ticket and device, else the latest one of the ticket, else the one data.json
     * gives the ticket (from an earlier session on the website).
     */
    private Object playInfo(Map<String, Object> acc, Map<String, String> p) {
        String uuid = p.get("ticket_uuid");
        Map<String, Object> ticket = ticket(acc, uuid);
        Map<String, String> pos = stored.get(uuid + "|" + p.get("device_uuid"));
        if (pos == null) {
            for (Map<String, String> saved : positions) if (uuid.equals(saved.get("ticket_uuid"))) pos = saved;
        }
        if (pos == null && ticket.containsKey("position")) return map("playstate", "PAUSED",
                "last_update_device_uuid", "website", "ticket_uuid", uuid, "position_resume", num(ticket, "position"));
        if (pos == null) return map("playstate", "UNKNOWN", "last_update_device_uuid", "", "ticket_uuid", uuid,
                "position_resume", 0);
        return map("playstate", pos.get("playstate"), "last_update_device_uuid", pos.get("device_uuid"),
                "ticket_uuid", uuid, "position_resume", (long) Double.parseDouble(pos.get("position")));
    }

    /** Saves a play position of a ticket for a device. */
    private Object savePosition(Map<String, Object> acc, Map<String, String> p) {
        ticket(acc, p.get("ticket_uuid"));
        if (!String.valueOf(p.get("position")).matches("\\d+(\\.\\d*)?")) {
            throw new Fail(400, "position missing", "api_exception_parameter");
        }
        positions.add(p);
        stored.put(p.get("ticket_uuid") + "|" + p.get("device_uuid"), p);
        return map("status", "ok");
    }

    // ---------------------------------------------------------------- speed-test files, media, covers, pages, /stub/

    /** Speed-test files with the timing headers Android's HTTP stack adds, from the host's profile in data.json. */
    private void sendSpeed(HttpExchange ex, String host, byte[] body) throws IOException {
        long latency = 1, mbit = 1000;
        for (Map<String, Object> h : hosts) {
            if (host.equals(h.get("host"))) {
                latency = num(h, "latency_ms");
                mbit = num(h, "mbit");
            }
        }
        long now = System.currentTimeMillis();
        long transfer = body.length * 8L / (mbit * 1000);
        ex.getResponseHeaders().add("X-Android-Sent-Millis", String.valueOf(now - latency));
        ex.getResponseHeaders().add("X-Android-Received-Millis", String.valueOf(now + transfer));
        send(ex, 200, "application/octet-stream", body);
    }

    private void media(HttpExchange ex, String[] parts) throws IOException {
        // parts: "", "vod", stream uuid, variant, file
        boolean known = false;
        for (Map<String, Object> t : titles.values()) {
            known |= parts.length == 5 && parts[2].equals(((Map<?, ?>) t.get("stream")).get("uuid"));
        }
        if (!known || !List.of("sd", "sdhd", "3d").contains(parts[3])) throw new Fail(404, "no such stream", "not_found");
        if (parts[4].equals("manifest.mpd")) {
            send(ex, 200, "application/dash+xml", mpd().getBytes(StandardCharsets.UTF_8));
            return;
        }
        File f = new File(dir, "media/" + parts[4]);
        if (!parts[4].matches("[a-z]-(init\\.mp4|\\d+\\.m4s)") || !f.isFile()) throw new Fail(404, "no such segment", "not_found");
        send(ex, 200, parts[4].startsWith("a") ? "audio/mp4" : "video/mp4", Files.readAllBytes(f.toPath()));
    }

    /** A static clear DASH MPD for the segments in stubs/media (v = video, a = audio), from data.json "media". */
    private String mpd() {
        Map<String, Object> m = (Map<String, Object>) data.get("media");
        Map<String, Object> v = (Map<String, Object>) m.get("video"), a = (Map<String, Object>) m.get("audio");
        long seconds = num(m, "segments") * num(m, "segment_seconds");
        long w = num(v, "width"), h = num(v, "height"), g = java.math.BigInteger.valueOf(w).gcd(java.math.BigInteger.valueOf(h)).longValue();
        String template = "<SegmentTemplate timescale=\"1000\" duration=\"" + num(m, "segment_seconds") * 1000
                + "\" startNumber=\"1\" initialization=\"$RepresentationID$-init.mp4\" media=\"$RepresentationID$-$Number$.m4s\"/>";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT" + seconds + "S\" minBufferTime=\"PT2S\">\n"
                + " <Period id=\"0\" start=\"PT0S\" duration=\"PT" + seconds + "S\">\n"
                + "  <AdaptationSet id=\"0\" contentType=\"video\" mimeType=\"video/mp4\" codecs=\"" + v.get("codecs")
                + "\" par=\"" + w / g + ":" + h / g + "\" minBandwidth=\"" + v.get("bandwidth") + "\" maxBandwidth=\""
                + v.get("bandwidth") + "\" maxWidth=\"" + w + "\" maxHeight=\"" + h + "\" segmentAlignment=\"true\" startWithSAP=\"1\">\n"
                + "   " + template + "\n"
                + "   <Representation id=\"v\" bandwidth=\"" + v.get("bandwidth") + "\" width=\"" + w + "\" height=\"" + h
                + "\" frameRate=\"" + v.get("frame_rate") + "\" sar=\"1:1\"/>\n"
                + "  </AdaptationSet>\n"
                + "  <AdaptationSet id=\"1\" contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"" + a.get("codecs")
                + "\" lang=\"" + a.get("lang") + "\" audioSamplingRate=\"" + a.get("sampling_rate")
                + "\" segmentAlignment=\"true\" startWithSAP=\"1\">\n"
                + "   <AudioChannelConfiguration schemeIdUri=\"urn:mpeg:dash:23003:3:audio_channel_configuration:2011\" value=\""
                + a.get("channels") + "\"/>\n"
                + "   " + template + "\n"
                + "   <Representation id=\"a\" bandwidth=\"" + a.get("bandwidth") + "\"/>\n"
                + "  </AdaptationSet>\n"
                + " </Period>\n"
                + "</MPD>\n";
    }

    /** A cover drawn from the title's colour: a solid card with a lighter disc and a darker band. */
    private void cover(HttpExchange ex, long idnr) throws IOException {
        Map<String, Object> t = titles.get(idnr);
        if (t == null) throw new Fail(404, "no such cover", "not_found");
        Color c = Color.decode(str(t, "colour"));
        BufferedImage img = new BufferedImage(280, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 280, 400);
        g.setColor(c.brighter());
        g.fillOval(60, 80, 160, 160);
        g.setColor(c.darker());
        g.fillRect(0, 300, 280, 60);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private void page(HttpExchange ex, String name) throws IOException {
        String other = name.equals("terms") ? "privacy" : "terms";
        String title = name.equals("terms") ? "Terms of use" : "Privacy policy";
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>"
                + "<h1>" + title + "</h1>\n<p>Replacement page of the video shop's server.</p>\n"
                + "<p><a href=\"" + BASE + "/" + other + "\">" + (other.equals("terms") ? "Terms of use" : "Privacy policy")
                + "</a></p>\n</body></html>\n";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET /stub/mail?user_id=M (last mail), /stub/pwless/confirm|deny?poll_token=T (or code=C),
     * /stub/recorded (everything received).
     */
    private void stub(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        switch (path) {
            case "/stub/mail":
                Map<String, String> m = lastMail(String.valueOf(p.get("user_id")));
                if (m == null) throw new Fail(404, "no mail", "not_found");
                sendJson(ex, m);
                return;
            case "/stub/pwless/confirm":
            case "/stub/pwless/deny":
                String key = p.containsKey("poll_token") ? p.get("poll_token") : String.valueOf(p.get("code"));
                if (!answerPwless(key, path.endsWith("confirm"))) throw new Fail(404, "no such poll", "not_found");
                sendJson(ex, map("status", path.endsWith("confirm") ? "confirmed" : "denied"));
                return;
            case "/stub/recorded":
                sendJson(ex, map("positions", positions, "logs", logs, "statistics", statistics,
                        "crash_reports", crashReports, "requests", requests));
                return;
            default:
                throw new Fail(404, "not found", "not_found");
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Claims of the HS256 request JWT, after checking its signature with the API key. */
    private Map<String, Object> jwt(String token) {
        if (token == null || token.isEmpty()) throw new Fail(403, "request token missing", "api_exception_request_token");
        String[] parts = token.split("\\.");
        try {
            Base64.Decoder b64 = Base64.getUrlDecoder();
            Map<String, Object> head = (Map<String, Object>) Json.parse(new String(b64.decode(parts[0]), StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if ("HS256".equals(head.get("alg")) && MessageDigest.isEqual(sig, b64.decode(parts[2]))) {
                return (Map<String, Object>) Json.parse(new String(b64.decode(parts[1]), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // falls through to the failure below
        }
        throw new Fail(403, "request token invalid", "api_exception_request_token");
    }

    /** Query or form parameters; a bare query without '=' (the app's cache buster) is ignored. */
    private static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN).format(new Date(millis));
    }

    private static void sendJson(HttpExchange ex, Object v) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json(v));
    }

    private static byte[] json(Object v) {
        return Json.write(v).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Map<String, Object>> list(Object v) {
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    private static String str(Map<String, ?> m, String k) {
        return String.valueOf(m.get(k));
    }

    private static long num(Map<String, ?> m, String k) {
        return ((Number) m.get(k)).longValue();
    }
}
