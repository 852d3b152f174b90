// Stand-in for the maker's two servers, which can't be had here: the support server that
// AddTicketActivity posts its form to, and the promotion server of Common and SettingService (the
// promoted apps' list, their images and the taps Common.getDataSetDown reports). One small HTTP
// server, JDK only. Start it with
//     java stubs/standin/StandInServer.java [port]      (default 18089, from the project root)
// and point the app at it with -Dandroidtv.server=http://127.0.0.1:<port>.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StandInServer {

    /** The support form's fields that a request needs, in the order they are checked. */
    static final String[] REQUIRED = {"name", "brand", "model_name", "description", "email"};

    private final HttpServer http;
    private final byte[] apps;
    /** Every support request received, field by field. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    /** Taps reported per promoted package. */
    public final Map<String, Integer> taps = new ConcurrentHashMap<>();

    public StandInServer(int port, Path appsFile) throws IOException {
        apps = Files.readAllBytes(appsFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/DatingApp/public/api/addRemoteData", exchange -> support(exchange));
        http.createContext("/api/apps", exchange -> reply(exchange, "application/json", apps));
        http.createContext("/api/download", exchange -> {
            taps.merge(String.valueOf(form(exchange).get("package_name")), 1, Integer::sum);
            reply(exchange, "application/json", json("1", "Counted", null));
        });
        http.createContext("/images/", exchange -> reply(exchange, "image/png", placeholder()));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Keeps the request, then answers "0" naming the first field missing, or confirms it. */
    private void support(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        requests.add(form);
        for (String field : REQUIRED) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                reply(exchange, "application/json", json("0", "Please send " + field, null));
                return;
            }
        }
        reply(exchange, "application/json",
                json("1", "Success", "Thank you, your request #" + requests.size() + " has been received."));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] json(String code, String message, String data) {
        return ("{\"ResponseCode\":\"" + code + "\",\"ResponseMessage\":\"" + message + "\""
                + (data == null ? "" : ",\"data\":\"" + data + "\"") + "}").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain grey square for any icon or banner. */
    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, Color.GRAY.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        new StandInServer(port, Paths.get("stubs/standin/apps.json"));
        System.out.println("Stand-in servers on http://127.0.0.1:" + port);
    }
}
