package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's backend (the backend_url setting): form posts told apart by their marker
 * fields; config and refresh get the sample config in the transport encoding, the favourites list,
 * add and delete are kept per device uuid. start() also starts the film site stand-in (FilmSite).
 * Loopback only; files come from stubs/ (or -Dstubs.dir).
 */
public final class StandInServers {
    public static final int BACKEND_PORT = 8089, SITE_PORT = 8090;
    /** What the empty key placeholder yields: AppUtils.decryptAes pads a short key with '0' to 16 characters. */
    static final String KEY = "0000000000000000";
    static final String CONFIG = "dzGYljvkGRehfkC", REFRESH = "mFVSmXGMxZqTbbO", LIST = "aPdbIbuWpCgYkqv", ADD = "sjAmfJBJoHjcZaG", DELETE = "soTLzMxgnxbnhNX";
    private static final Map<String, JSONObject> favourites = new HashMap<>();
    private static String config;
    private static int nextId = 1;

    /** Starts both servers once per JVM (a system property marks it across class loaders), on daemon threads. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.servers") != null) return;
        String dir = System.getProperty("stubs.dir", "stubs");
        config = new String(Files.readAllBytes(Paths.get(dir, "sample-config.json")), StandardCharsets.UTF_8);
        FilmSite site = new FilmSite(new JSONObject(new String(Files.readAllBytes(Paths.get(dir, "catalogue.json")), StandardCharsets.UTF_8)));
        Exception[] failure = new Exception[1];
        // The servers' threads inherit this thread's daemon flag.
        Thread starter = new Thread(() -> {
            try {
                serve(BACKEND_PORT, StandInServers::backend);
                serve(SITE_PORT, site::handle);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failure[0] instanceof BindException) System.err.println("stand-in servers: ports taken, using what listens there");
        else if (failure[0] != null) throw failure[0];
        System.setProperty("standin.servers", "started");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend http://127.0.0.1:" + BACKEND_PORT + "/ film site " + FilmSite.BASE);
        Thread.currentThread().join();
    }

    interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    private static void serve(int port, Handler handler) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString());
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    static void send(HttpExchange exchange, int code, String type, Object body) throws java.io.IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + (body instanceof byte[] ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** Base64 of "base64(AES/CBC/PKCS5(text)):base64(iv)" under KEY, random iv: what AppUtils.decryptAes(key, TextCodec.decodeData(body)) reads. */
    static String encode(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.ISO_8859_1), "AES"), new IvParameterSpec(iv));
        Base64.Encoder b64 = Base64.getEncoder();
        return b64.encodeToString((b64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) + ":" + b64.encodeToString(iv)).getBytes(StandardCharsets.UTF_8));
    }

    private static void backend(HttpExchange exchange) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String uuid = form.getOrDefault("uuid", "");
        if (!exchange.getRequestMethod().equals("POST") || uuid.isEmpty()) {
            send(exchange, 400, "application/json", reply(false, "Hata", "Geçersiz istek."));
        } else if (marked(form, CONFIG) || marked(form, REFRESH)) {
            send(exchange, 200, "text/plain", encode(config));
        } else if (marked(form, LIST) || marked(form, ADD) || marked(form, DELETE)) {
            synchronized (favourites) {
                JSONObject mine = favourites.computeIfAbsent(uuid, k -> new JSONObject());
                if (marked(form, LIST)) {
                    send(exchange, 200, "application/json", mine.length() == 0 ? reply(false, "Bilgi", "Favori yok.") : reply(true, "Favoriler", "").put("data", mine));
                    return;
                }
                // selectedItems: the JSON array in Base64 (with line breaks), URL-encoded once more by the app.
                JSONArray items = new JSONArray(new String(Base64.getMimeDecoder().decode(URLDecoder.decode(form.getOrDefault("selectedItems", ""), "UTF-8")), StandardCharsets.UTF_8));
                int count = 0;
                for (int i = 0; i < items.length(); i++) count += marked(form, ADD) ? add(mine, items.getJSONObject(i)) : delete(mine, items.getJSONObject(i).optString("id"));
                String done = count > 0 ? count + (marked(form, ADD) ? " öğe favorilere eklendi." : " öğe favorilerden silindi.") : "Değişiklik yok.";
                send(exchange, 200, "application/json", reply(count > 0, count > 0 ? "Başarılı" : "Bilgi", done));
            }
        } else {
            send(exchange, 400, "application/json", reply(false, "Hata", "Bilinmeyen istek."));
        }
    }

    private static boolean marked(Map<String, String> form, String marker) {
        return marker.equals(form.get(marker));
    }

    private static JSONObject reply(boolean status, String title, String message) throws Exception {
        return new JSONObject().put("status", status).put("title", title).put("message", message);
    }

    /** Files the item under its "type" (TV, SERIES, MOVIES; channels carry none: TV) with a new "id", unless its link is there already. */
    private static int add(JSONObject mine, JSONObject item) throws Exception {
        String type = item.optString("type", "TV"), link = item.optString("channel_link", item.optString("link"));
        if (!type.matches("TV|SERIES|MOVIES")) return 0;
        if (!mine.has(type)) mine.put(type, new JSONArray());
        JSONArray list = mine.getJSONArray(type);
        for (int j = 0; j < list.length(); j++) if (link.equals(list.getJSONObject(j).optString("channel_link", list.getJSONObject(j).optString("link")))) return 0;
        JSONObject copy = new JSONObject(item.toString()).put("id", String.valueOf(nextId++));
        copy.remove("selected");
        copy.remove("image_loaded");
        list.put(copy);
        return 1;
    }

    /** Removes the item with this id; a type left empty is dropped from the list reply. */
    private static int delete(JSONObject mine, String id) throws Exception {
        for (String type : new String[]{"TV", "SERIES", "MOVIES"}) {
            JSONArray list = mine.optJSONArray(type);
            for (int j = 0; list != null && j < list.length(); j++) {
                if (!id.equals(list.getJSONObject(j).optString("id"))) continue;
                list.remove(j);
                if (list.length() == 0) mine.remove(type);
                return 1;
            }
        }
        return 0;
    }
}
