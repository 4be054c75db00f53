import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the config server (an outside server): answers POST /api/queryConfigByKey with
 * the JSON that the config file holds under the form's key, or code 404 for an unknown key.
 * Run: java stubs/server/ConfigServer.java stubs/server/config.properties [port, default 8765]
 */
public class ConfigServer {
    public static void main(String[] args) throws Exception {
        Properties answers = new Properties();
        try (FileReader reader = new FileReader(args[0], StandardCharsets.UTF_8)) {
            answers.load(reader);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            String key = "";
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("key=")) {
                    key = URLDecoder.decode(field.substring(4), StandardCharsets.UTF_8);
                }
            }
            byte[] body = answers.getProperty(key, "{\"code\":404}").getBytes(StandardCharsets.UTF_8);
            System.out.println("queryConfigByKey key=" + key);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Config server on http://127.0.0.1:" + port + "/");
    }
}
