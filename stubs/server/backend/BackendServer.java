// Stand-in for the app's backend servers: api.php, its files and web pages, the site's home page, the geocoder (HTTP port 80, and HTTPS port 443 for api.php) and the FTP intake (port 21).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTP server answers the host names the app uses (www.service.example, files are GETs on it
 * too, the site's home page www.social.example/ and nominatim.openstreetmap.org); stubs/hosts maps
 * them to 127.0.0.1. The same server also listens with TLS on 443, with the certificate in
 * stubs/server/backend.p12 (www.service.example and service.example), which the tests' JVM trusts
 * through javax.net.ssl.trustStore. Each start loads stubs/server/data.json afresh (relative to the working
 * directory, which Maven sets to the project folder) and makes a new temporary FTP home; stop frees
 * both ports.
 */
public class BackendServer {

    public static final String BASE_URL = "http://www.service.example/";
    public static final String DATA_FILE = "stubs/server/data.json";
    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    public static final String KEY_STORE = "stubs/server/backend.p12";
    public static final String KEY_STORE_PASSWORD = "backend";
    public static final int FTP_PORT = 21;
    /** The login the app's FtpManager sends. */
    public static final String FTP_USER = "USER_PLACEHOLDER";
    public static final String FTP_PASSWORD = "PASSWORD_PLACEHOLDER";

    private final BackendState state;
    private final BackendApi api;
    private final Path tempDir;
    private final Path ftpHome;
    private HttpServer httpServer;
    private HttpsServer httpsServer;
    private ExecutorService executor;
    private FtpServer ftpServer;

    private BackendServer(BackendState state, Path tempDir) {
        this.state = state;
        this.tempDir = tempDir;
        this.ftpHome = tempDir.resolve("ftp");
        this.api = new BackendApi(state, ftpHome);
    }

    public static BackendServer start() throws IOException {
        BackendState state = BackendState.load(Paths.get(DATA_FILE));
        BackendServer server = new BackendServer(state, Files.createTempDirectory("backend"));
        try {
            Files.createDirectories(server.ftpHome);
            server.startHttp();
            server.startFtp();
        } catch (IOException | RuntimeException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend listening on HTTP " + HTTP_PORT + ", HTTPS " + HTTPS_PORT + " and FTP " + FTP_PORT);
        Thread.currentThread().join();
    }

    /** The live data; lock it while changing it if the app may be calling at the same time. */
    public BackendState state() {
        return state;
    }

    /** Where FTP uploads land before save_document files them. */
    public Path ftpHome() {
        return ftpHome;
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        if (httpsServer != null) {
            httpsServer.stop(0);
            httpsServer = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (ftpServer != null) {
            ftpServer.stop();
            ftpServer = null;
        }
        try (Stream<Path> paths = Files.walk(tempDir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            // Already gone.
        }
    }

    private void startHttp() throws IOException {
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-http");
            thread.setDaemon(true);
            return thread;
        });
        // The JDK opens the listening socket with SO_REUSEADDR, so a restart can bind again at once.
        httpServer = HttpServer.create(new InetSocketAddress(HTTP_PORT), 50);
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        httpsServer = HttpsServer.create(new InetSocketAddress(HTTPS_PORT), 50);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        httpsServer.setExecutor(executor);
        httpsServer.createContext("/", this::handle);
        httpsServer.start();
    }

    /** The TLS setup of the HTTPS listener, with the certificate in KEY_STORE. */
    public static SSLContext sslContext() throws IOException {
        char[] password = KEY_STORE_PASSWORD.toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(KEY_STORE))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void startFtp() throws IOException {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setPort(FTP_PORT);
        serverFactory.addListener("default", listenerFactory.createListener());
        UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(FTP_USER);
        user.setPassword(FTP_PASSWORD);
        user.setHomeDirectory(ftpHome.toString());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        try {
            userManager.save(user);
            serverFactory.setUserManager(userManager);
            ftpServer = serverFactory.createServer();
            ftpServer.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if ("/api.php".equals(path) && "POST".equals(method)) {
                JsonObject request;
                try {
                    request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    sendJson(exchange, 400, error("request is not a JSON object"));
                    return;
                }
                BackendApi.Reply reply;
                synchronized (state) {
                    reply = api.handle(request);
                }
                sendJson(exchange, reply.code, reply.body);
            } else if (!"GET".equals(method)) {
                sendJson(exchange, 405, error("method not allowed"));
            } else if ("/api.php".equals(path)) {
                page(exchange, query);
            } else if ("/reverse".equals(path)) {
                double lat;
                double lon;
                try {
                    lat = Double.parseDouble(query.get("lat"));
                    lon = Double.parseDouble(query.get("lon"));
                } catch (RuntimeException e) {
                    sendJson(exchange, 400, error("lat and lon are required"));
                    return;
                }
                synchronized (state) {
                    sendJson(exchange, 200, api.reverse(lat, lon));
                }
            } else if ("/".equals(path)) {
                String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>home</title></head>\n"
                        + "<body><h1 id=\"page\">home</h1></body></html>\n";
                send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else if ("/search".equals(path)) {
                // api.search is given only q, so Nominatim's structured search parameters such as
                // street or city, and its format parameter, have no effect here. A request without
                // q passes null.
                synchronized (state) {
                    sendJson(exchange, 200, api.search(query.get("q")));
                }
            } else {
                byte[] bytes;
                synchronized (state) {
                    bytes = state.fileBytes.get(path);
                }
                if (bytes == null) {
                    sendJson(exchange, 404, error("not found"));
                } else {
                    send(exchange, 200, contentType(path), bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** The web pages the app opens in its browser: a plain page naming what was asked for. */
    private void page(HttpExchange exchange, Map<String, String> query) throws IOException {
        String action = query.get("action");
        String title;
        String who = "";
        if ("go_to_register".equals(action)) {
            title = "register";
        } else if ("go_to_profile".equals(action)) {
            title = query.containsKey("page") ? query.get("page") : "";
            synchronized (state) {
                BackendState.User user = state.userByHash(query.get("user_hash"));
                who = user != null ? user.name1 + " " + user.name2 : "";
            }
        } else {
            sendJson(exchange, 400, error("unknown action " + action));
            return;
        }
        String mode = query.containsKey("mode") ? query.get("mode") : "";
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n"
                + "<body><h1 id=\"page\">" + escape(title) + "</h1>\n"
                + "<p id=\"mode\">" + escape(mode) + "</p>\n"
                + "<p id=\"user\">" + escape(who) + "</p>\n"
                + "<p id=\"lang\">" + escape(query.containsKey("lang") ? query.get("lang") : "") + "</p></body></html>\n";
        send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static String contentType(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "pdf": return "application/pdf";
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "txt": return "text/plain; charset=UTF-8";
            case "rtf": return "application/rtf";
            case "doc": return "application/msword";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement body) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", BackendState.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
