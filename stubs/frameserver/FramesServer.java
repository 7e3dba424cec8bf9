// Stand-in for the frames server (http://www.photoapp.example/frames/frames.php, not reachable here). It answers
// from the frame folders under stubs/frameserver/frames/<category>/<frame name>/ (family.json, frame0.png,
// mask0.png), read at run time:
//   POST /frames/frames.php  (form: appkey, device, category)  -> {"data":[{id, thumb, mobiy_main, file, name,
//        magazine_id, fname}, ...]}, one entry per frame folder of the category (none for an unknown category);
//   GET  /frames/thumb/<category>/<name>.png  -> the frame's frame0.png;
//   GET  /frames/zip/<category>/<name>.zip    -> a zip of <name>/family.json, <name>/frame0.png, <name>/mask0.png.
// The thumb and zip addresses point back at this server (the Host the client used).
// Start: java -cp <compiled stubs> frameserver.FramesServer [port] (default 8090; -Dframes.dir=<folder> if not run
// from the project folder), or FramesServer.start(port) from a test (0 = a free port); point the app at it with
// -Dframes.url=http://127.0.0.1:<port>/frames/frames.php
package frameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A single handler on /frames/ routes by splitting the path, so "/frames/thumb/c/n.png" gives five
 * parts ("", frames, thumb, c, n.png); thumb and zip are served only when frameDir finds that
 * folder, and anything else, a GET to frames.php included, gets 404.
 */
public class FramesServer {

    public static File root = new File(System.getProperty("frames.dir", "stubs/frameserver/frames"));

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/frames/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String[] parts = path.split("/");
                if (path.equals("/frames/frames.php") && exchange.getRequestMethod().equals("POST")) {
                    String category = readForm(exchange.getRequestBody()).get("category");
                    send(exchange, 200, "application/json; charset=utf-8", listFrames(exchange, category).getBytes("UTF-8"));
                } else if (parts.length == 5 && parts[2].equals("thumb") && parts[4].endsWith(".png")
                        && frameDir(parts[3], parts[4].replace(".png", "")) != null) {
                    File dir = frameDir(parts[3], parts[4].replace(".png", ""));
                    send(exchange, 200, "image/png", Files.readAllBytes(new File(dir, "frame0.png").toPath()));
                } else if (parts.length == 5 && parts[2].equals("zip") && parts[4].endsWith(".zip")
                        && frameDir(parts[3], parts[4].replace(".zip", "")) != null) {
                    send(exchange, 200, "application/zip", zip(frameDir(parts[3], parts[4].replace(".zip", ""))));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = start(port);
        System.out.println("frames server: http://127.0.0.1:" + server.getAddress().getPort() + "/frames/frames.php");
    }

    /** The folder of one frame, or null when there is none. */
    public static File frameDir(String category, String name) {
        File dir = new File(new File(root, category), name);
        return dir.isDirectory() ? dir : null;
    }

    public static String listFrames(HttpExchange exchange, String category) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/frames/";
        File[] dirs = category != null ? new File(root, category).listFiles() : null;
        StringBuilder json = new StringBuilder("{\"data\":[");
        if (dirs != null) {
            Arrays.sort(dirs);
            int id = 0;
            for (File dir : dirs) {
                if (!dir.isDirectory()) {
                    continue;
                }
                String name = dir.getName();
                String thumb = base + "thumb/" + category + "/" + name + ".png";
                // id is still 0 only for the first folder, so no comma goes before it, and the
                // pre-increment numbers entries 1, 2, 3 in sorted folder order, skipping plain
                // files.
                json.append(id == 0 ? "" : ",").append("{\"id\":\"").append(++id)
                        .append("\",\"thumb\":\"").append(thumb)
                        .append("\",\"mobiy_main\":\"").append(thumb)
                        .append("\",\"file\":\"").append(base).append("zip/").append(category).append("/").append(name).append(".zip")
                        .append("\",\"name\":\"").append(name)
                        .append("\",\"magazine_id\":\"").append(category)
                        .append("\",\"fname\":\"").append(name).append("\"}");
            }
        }
        return json.append("]}").toString();
    }

    public static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(dir.getName() + "/"));
        zip.closeEntry();
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            zip.putNextEntry(new ZipEntry(dir.getName() + "/" + file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    public static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
