// Stand-in for the app's content API (AppGlobal.SERVER_URL, mxx_apiforard.php), a server that can't be had here.
// Run: java stubs/server/ContentServer.java PORT DIR. The app reaches it as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). It answers the form field method=getVideoList with the rows of
// DIR/list.tsv, method=getChinaVoiceList2 with the rows of DIR/videos.tsv whose "of" is the form's id, any other
// method with {"r":"0"}, and serves the PNGs of DIR/img that the rows' p URLs name.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class ContentServer {

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/mxx_apiforard.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String method = form.getOrDefault("method", "");
            String answer = method.equals("getVideoList") ? rows(dir.resolve("list.tsv"), null)
                    : method.equals("getChinaVoiceList2") ? rows(dir.resolve("videos.tsv"), form.getOrDefault("id", ""))
                    : "{\"r\":\"0\"}";
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        server.createContext("/img/", exchange -> {
            Path file = dir.resolve("img").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file), "image/png");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        });
        server.start();
        System.out.println("content server stand-in on 127.0.0.1:" + args[0]);
    }

    // {"r":"1","d":[...]} from a TSV file whose first line names the keys; with of != null, only the rows whose
    // "of" column equals it, without that column. i and st are numbers, the rest strings.
    static String rows(Path file, String of) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        StringJoiner items = new StringJoiner(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            StringJoiner item = new StringJoiner(",", "{", "}");
            for (int k = 0; k < keys.length; k++) {
                if (keys[k].equals("of")) {
                    if (!values[k].equals(of)) {
                        item = null;
                        break;
                    }
                } else if (keys[k].equals("i") || keys[k].equals("st")) {
                    item.add("\"" + keys[k] + "\":" + Integer.parseInt(values[k]));
                } else {
                    item.add("\"" + keys[k] + "\":\"" + values[k].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
                }
            }
            if (item != null) {
                items.add(item.toString());
            }
        }
        return "{\"r\":\"1\",\"d\":[" + items + "]}";
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
