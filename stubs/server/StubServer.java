/*
 * Stand-in for the publisher's server, JDK only, on loopback. /dbt/getMyArea.do answers the
 * caller's country from areas.txt; /dbt/getOnlineConfig.do answers the key/value JSON of
 * online_config.json. Both files lie beside this one.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves two JSON endpoints on loopback: the area one answers isoCode from the last two-field
 * areas.txt line whose first field is the caller's IP, else {}; the config one returns
 * online_config.json unchanged.
 */
public class StubServer {
    private static final Path DIR = Paths.get("stubs", "server");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/dbt/getMyArea.do", exchange -> {
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            String isoCode = null;
            for (String line : Files.readAllLines(DIR.resolve("areas.txt"))) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 2 && fields[0].equals(caller)) {
                    isoCode = fields[1];
                }
            }
            answer(exchange, isoCode == null ? "{}" : "{\"isoCode\": \"" + isoCode + "\"}");
        });
        server.createContext("/dbt/getOnlineConfig.do",
                exchange -> answer(exchange, Files.readString(DIR.resolve("online_config.json"))));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
