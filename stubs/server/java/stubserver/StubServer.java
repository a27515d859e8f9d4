// Replaces the app's HTTP API server (Const.URL, "…/astonC/index.php/Home/"), which can't be had:
// a stand-in written from the app's callers, answering each path the app posts to from in-memory
// state seeded from stubs/server/data, and serving the course zips and pictures it links to. It
// also stands in for the QQ and WeChat sign-in web APIs (SignIn).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The server replacement: POST forms (UTF-8, x-www-form-urlencoded) at
 * /astonC/index.php/Home/Ctrl/action answer JSON; GET /courses/NAME.zip builds the course's zip
 * from data/courses/NAME, /cover.png is the course picture, /pictures/ID.jpg a profile photo.
 * GETs to the sign-in services' paths (under host()) are answered by SignIn.
 * The seed files are read from the system property stubserver.data, else stubs/server/data.
 */
public final class StubServer {
    private static final String API = "/astonC/index.php/Home/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService workers;
    private final Path data;
    private final Api api;
    private final SignIn signIn;

    private StubServer(int port) throws IOException {
        data = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String host = "http://127.0.0.1:" + port();
        api = new Api(data, host);
        signIn = new SignIn(data, host);
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    /** What Const.URL is set to. */
    public String url() {
        return "http://127.0.0.1:" + port() + API;
    }

    /** What Const.QQ_URL and Const.WX_URL are set to: the sign-in services' stand-in. */
    public String host() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** The last code issued to the phone (Confirmation/phone_code or identify). */
    public String phoneCode(String telephone) {
        return api.phoneCode(telephone);
    }

    /** A one-time WeChat login code for the WeChat account, as WeChat hands it to the app. */
    public String wechatCode(String openid) {
        return signIn.wechatCode(openid);
    }

    /** Marks the order paid and credits its coins; only a test's own call does this. */
    public void markPaid(String ordersn) {
        api.markPaid(ordersn);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        try {
            if (path.startsWith(API)) {
                Object answer = api.call(path.substring(API.length()), form(ex));
                body = answer == null ? null : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/courses/") && path.endsWith(".zip")) {
                String name = path.substring(9, path.length() - 4);
                body = api.hasCourse(name) ? zip(data.resolve("courses").resolve(name)) : null;
                type = "application/zip";
            } else if (path.equals("/oauth2.0/me") || path.startsWith("/sns/")) {
                String answer = signIn.call(path, form(ex));
                body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
                type = path.equals("/oauth2.0/me") ? "text/plain; charset=utf-8" : type;
            } else if (path.equals("/cover.png")) {
                body = Files.readAllBytes(data.resolve("cover.png"));
                type = "image/png";
            } else if (path.startsWith("/pictures/") && path.endsWith(".jpg")) {
                body = api.picture(path.substring(10, path.length() - 4));
                type = "image/jpeg";
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            body = null;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static Api.Form form(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                + (query == null ? "" : "&" + query);
        Api.Form form = new Api.Form();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The course folder's files (index.html, src/*.wav) at the zip's root, unencrypted. */
    private static byte[] zip(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
