package com.ttgame.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicLong;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Game server stand-in, on loopback: POST /login verifies a login token, POST /order creates a signed order. */
public class GameServer {
    public static final int PORT = 18731;

    public static HttpServer start() throws IOException {
        AtomicLong orders = new AtomicLong();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            JsonObject reply = new JsonObject();
            try {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), UTF_8))
                        .getAsJsonObject();
                if (exchange.getRequestURI().getPath().equals("/login")) {
                    String data = request.get("data").getAsString();
                    JsonElement token = JsonParser.parseString(data).getAsJsonObject().get("authToken");
                    if (token == null || token.getAsString().isEmpty()) {
                        throw new IllegalArgumentException("invalid login token");
                    }
                    JsonObject user = new JsonObject();
                    user.addProperty("userId", request.get("channelId").getAsString() + "_"
                            + Integer.toHexString(token.getAsString().hashCode()));
                    reply.add("data", user);
                } else {
                    int amount = request.get("amount").getAsInt();
                    if (amount <= 0) {
                        throw new IllegalArgumentException("invalid order amount: " + amount);
                    }
                    request.addProperty("cpOrderNumber", "GO" + orders.incrementAndGet());
                    request.addProperty("orderAmount", String.valueOf(amount));
                    request.add("extInfo", request.get("extra"));
                    request.addProperty("notifyUrl", "http://localhost:" + PORT + "/notify");
                    request.addProperty("vivoSignature", Integer.toHexString((request + "game-server-key").hashCode()));
                    reply.add("data", request);
                }
                reply.addProperty("code", 0);
            } catch (Exception e) {
                reply.addProperty("code", 400);
                reply.addProperty("message", e.getMessage());
            }
            byte[] bytes = reply.toString().getBytes(UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
