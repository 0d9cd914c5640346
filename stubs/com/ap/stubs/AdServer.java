/*
 * Stand-in for the SDK's ad server, which can't be had here: a small HTTP server on 127.0.0.1
 * for the tests and the example. It hands out the pushes of an ads file in turn and keeps
 * what it receives (requests, events, beacon hits).
 */
package com.ap.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AdServer implements AutoCloseable {

    /** nextmessagecheck of the answer given when no push is left */
    public static final int RETRY_SECONDS = 600;

    /** Form parameters of every POST received, in order */
    public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<>());
    /** Path and query of every beacon GET received, in order */
    public final List<String> beacons = Collections.synchronizedList(new ArrayList<>());

    private final JSONArray ads;
    private final HttpServer server;
    private int next;

    /**
     * @param ads JSON array of pushes; "adimage", "icon" and "beacon" paths that start with '/' are served here
     * @param port port, 0 for any free one
     */
    public AdServer(String ads, int port) throws IOException, JSONException {
        this.ads = new JSONArray(ads);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** @return http://127.0.0.1:PORT */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** @return the POSTs received with this model and action */
    public List<Map<String, String>> posts(String model, String action) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (posts) {
            for (Map<String, String> post : posts) {
                if (model.equals(post.get("model")) && action.equals(post.get("action"))) {
                    found.add(post);
                }
            }
        }
        return found;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && "/v2/api.php".equals(path)) {
                Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                posts.add(params);
                answer(exchange, "application/json", api(params).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".png")) {
                answer(exchange, "image/png", image(path.contains("icon")));
            } else if ("GET".equals(exchange.getRequestMethod())) {
                beacons.add(exchange.getRequestURI().toString());
                answer(exchange, "text/plain", new byte[0]);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private String api(Map<String, String> params) throws JSONException {
        if ("message".equals(params.get("model")) && "getmessage".equals(params.get("action"))) {
            synchronized (this) {
                if (next < ads.length()) {
                    JSONObject push = new JSONObject(ads.getJSONObject(next++).toString());
                    for (String key : new String[]{"adimage", "icon", "beacon"}) {
                        if (push.optString(key).startsWith("/")) {
                            push.put(key, address() + push.getString(key));
                        }
                    }
                    return push.toString();
                }
            }
            return new JSONObject().put("nextmessagecheck", RETRY_SECONDS).toString();
        }
        return new JSONObject().put("status", "OK").toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A placeholder PNG of one solid colour: a square orange icon or a wide blue banner */
    private static byte[] image(boolean icon) throws IOException {
        BufferedImage image = new BufferedImage(icon ? 64 : 320, icon ? 64 : 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(icon ? new Color(0xF57C00) : new Color(0x1E88E5));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
