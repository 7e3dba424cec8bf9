// Stand-in for the promo list server (https://www.promo-apps.example/appdata/all_native_data.php), an ad service.
// POST with the form appkey, device -> {"data":[{package_name, app_link, native_banner, native_icon, native_title,
// native_desc}]}, read from stubs/promo/all_native_data.json ("{base}" there becomes this server's address); the
// apps' icons and banners are served from stubs/promo/files/. Run from the project folder:
// PromoServer.start(port) (0 = any free port) or `java -cp <classes> promo.PromoServer [port]`, then point the app at
// it with -Dpromo.url=http://127.0.0.1:<port>/appdata/all_native_data.php.
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromoServer {
    public static final String PATH = "/appdata/all_native_data.php";
    public static final File DIR = new File("stubs/promo");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String form = new String(readAll(exchange.getRequestBody()), "UTF-8");
                if (!"POST".equals(exchange.getRequestMethod()) || !form.contains("appkey=")) {
                    send(exchange, 400, "text/plain", "POST appkey and device".getBytes("UTF-8"));
                    return;
                }
                String list = new String(Files.readAllBytes(new File(DIR, "all_native_data.json").toPath()), "UTF-8");
                send(exchange, 200, "application/json", list.replace("{base}", base).getBytes("UTF-8"));
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(new File(DIR, "files"), new File(exchange.getRequestURI().getPath()).getName());
                if (file.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                }
            }
        });
        server.start();
        return server;
    }

    /** The list's address on a started server: the value for -Dpromo.url. */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("promo list stand-in: " + url(server));
    }
}
