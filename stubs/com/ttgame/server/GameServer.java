package com.ttgame.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the game server: HTTP on loopback. POST /login verifies a login token, POST /order
 * creates a signed order. It replies {"code": 0, "data": ...} or {"code": 400, "message": ...}.
 */
public class GameServer {
    /** The port of server_url in the channel config. */
    public static final int PORT = 18731;

    public static HttpServer start() throws IOException {
        AtomicLong orders = new AtomicLong();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            JsonObject reply = new JsonObject();
            try {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), UTF_8))
                        .getAsJsonObject();
                JsonObject data = new JsonObject();
                if (exchange.getRequestURI().getPath().equals("/login")) {
                    String token = text(JsonParser.parseString(text(request, "data")).getAsJsonObject(), "authToken");
                    if (token.isEmpty()) {
                        throw new IllegalArgumentException("invalid login token");
                    }
                    data.addProperty("userId", text(request, "channelId") + "_" + UUID.nameUUIDFromBytes(token.getBytes(UTF_8)));
                } else {
                    String amount = text(request, "amount");
                    if (Integer.parseInt(amount) <= 0) {
                        throw new IllegalArgumentException("invalid order amount: " + amount);
                    }
                    data.addProperty("cpOrderNumber", "GO" + orders.incrementAndGet());
                    data.addProperty("orderAmount", amount);
                    data.addProperty("productName", text(request, "productName"));
                    data.addProperty("productDesc", text(request, "productDesc"));
                    data.addProperty("extInfo", text(request, "extra"));
                    data.addProperty("notifyUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/notify");
                    byte[] sign = MessageDigest.getInstance("SHA-256").digest((data + "game-server-key").getBytes(UTF_8));
                    data.addProperty("vivoSignature", String.format("%064x", new BigInteger(1, sign)));
                }
                reply.addProperty("code", 0);
                reply.add("data", data);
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

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null ? "" : value.getAsString();
    }
}
