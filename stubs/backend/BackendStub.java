/*
 * Stand-in for the app's backend, a server that can't be had here. It serves the config JSON from the
 * file it is given at /config/ (500 while that file can't be read) and takes the push token POSTed to
 * /send-token/ as the form parameters device_id and token_id, keeping each pair it receives.
 * Run it by itself: java stubs/backend/BackendStub.java stubs/config.json [port, 8080 by default]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStub {

    public final HttpServer server;
    /** Each received {device_id, token_id}, in order. */
    public final List<String[]> tokens = new CopyOnWriteArrayList<>();

    public BackendStub(Path config, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/config/", exchange -> {
            try {
                answer(exchange, 200, Files.readAllBytes(config));
            } catch (IOException e) {
                answer(exchange, 500, new byte[0]);
            }
        });
        server.createContext("/send-token/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
                }
            }
            tokens.add(new String[] {form.get("device_id"), form.get("token_id")});
            System.out.println("token received: device_id=" + form.get("device_id") + " token_id=" + form.get("token_id"));
            answer(exchange, 200, new byte[0]);
        });
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Backend stand-in at " + stub.baseUrl());
    }
}
