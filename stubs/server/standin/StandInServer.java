// Stand-in for the two online services the app calls, which can't be reached here; it listens on this machine only.
// - the transliteration service (Google Input Tools' request shape): GET /inputtools/request?text=<word>&itc=kn-t-i0-und&num=5
//   answers ["SUCCESS",[["<word>",["<candidate>",...]]]], the candidates made by ICU4J's Latin-Kannada transliterator;
// - the sticker and GIF pack store: GET /store/<kind>/ lists the packs of stubs/store/<kind> as a JSON array of names,
//   GET /store/<kind>/<pack>.zip sends that pack's folder zipped (entries <pack>/<file>).
// Start: see the README.
package standin;

import com.ibm.icu.text.Transliterator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {
    public static final int PORT = 8765;

    public static HttpServer start(int port, File storeDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Transliterator kannada = Transliterator.getInstance("Latin-Kannada");
        server.createContext("/inputtools/request", exchange -> {
            String word = queryValue(exchange.getRequestURI().getRawQuery(), "text");
            // Only one candidate is sent: the ICU Latin-Kannada transliteration of the lowercased
            // word. The itc and num parameters are ignored, unlike the public Input Tools service,
            // which can return several candidates, up to num.
            String answer = "[\"SUCCESS\",[[" + quote(word) + ",[" + quote(kannada.transliterate(word.toLowerCase())) + "]]]]";
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/store/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().substring("/store/".length()).split("/");
            File kindDir = new File(storeDir, path[0]);
            if (path.length == 1 && kindDir.isDirectory()) {
                String[] packs = kindDir.list();
                Arrays.sort(packs);
                StringBuilder json = new StringBuilder("[");
                for (String pack : packs) {
                    json.append(json.length() > 1 ? "," : "").append(quote(pack));
                }
                send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.length == 2 && path[1].endsWith(".zip") && new File(kindDir, path[1].replace(".zip", "")).isDirectory()) {
                send(exchange, 200, "application/zip", zip(new File(kindDir, path[1].replace(".zip", ""))));
            } else {
                send(exchange, 404, "text/plain", "no such pack".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static byte[] zip(File pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = pack.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(pack.getName() + "/" + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String queryValue(String query, String name) {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, new File(args.length > 1 ? args[1] : "stubs/store"));
        System.out.println("stand-in server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }
}
