/*
 * Serves on a loopback HttpServer at a free port, with one handler for every path, so each test
 * gets its own service and url. Issued tokens live in a concurrent set shared across requests.
 * Answers are JSON text; /image/<digit>.png returns a 64x64 PNG filled with COLORS at that digit.
 * An empty body becomes a 404 with no content.
 */
package goods.recognize.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the recognition web service, on this machine. /oauth/2.0/token hands a fresh token to
 * any client with an id and a secret; /rest/2.0/image-classify/v2/advanced_general refuses unknown
 * tokens with the service's error and answers the posted picture's main colours with their shares.
 * Coloured results carry a baike_info whose picture this stand-in serves; white and black none.
 */
public class RecognitionServiceStub {
    public static final String[] NAMES = {"红色", "黄色", "绿色", "蓝色", "白色", "黑色"};
    public static final int[] COLORS = {0xE53935, 0xFDD835, 0x43A047, 0x1E88E5, 0xFFFFFF, 0x000000};
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final HttpServer server;
    public final String url;

    public RecognitionServiceStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://localhost:" + server.getAddress().getPort();
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String text = "";
        if (path.equals("/oauth/2.0/token")) {
            String token = UUID.randomUUID().toString();
            boolean known = !query.getOrDefault("client_id", "").isEmpty() && !query.getOrDefault("client_secret", "").isEmpty();
            text = known && tokens.add(token) ? "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}" : "{\"error\":\"invalid_client\"}";
        } else if (path.equals("/rest/2.0/image-classify/v2/advanced_general")) {
            text = tokens.contains(query.get("access_token"))
                    ? classify(form(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).get("image"))
                    : "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}";
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(text.getBytes("UTF-8"));
        if (path.startsWith("/image/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, COLORS[path.charAt(7) - '0']);
            }
            ImageIO.write(image, "png", body);
        }
        exchange.sendResponseHeaders(body.size() == 0 ? 404 : 200, body.size() == 0 ? -1 : body.size());
        body.writeTo(exchange.getResponseBody());
        exchange.close();
    }

    /** Counts each pixel under the nearest named colour and lists the largest shares, five at most. */
    public String classify(String base64) throws IOException {
        BufferedImage image = base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        if (image == null) {
            return "{\"error_code\":216201,\"error_msg\":\"image format error\"}";
        }
        int[] counts = new int[COLORS.length];
        for (int i = 0; i < image.getWidth() * image.getHeight(); i++) {
            int rgb = image.getRGB(i % image.getWidth(), i / image.getWidth()), best = 0;
            for (int c = 1; c < COLORS.length; c++) {
                best = distance(rgb, COLORS[c]) < distance(rgb, COLORS[best]) ? c : best;
            }
            counts[best]++;
        }
        StringBuilder result = new StringBuilder();
        int num = 0;
        // Each round picks the largest remaining count and then zeroes it, so colours come out in
        // falling share.
        for (int top = 0; num < 5; num++, counts[top] = 0) {
            for (int c = 0; c < counts.length; c++) {
                top = counts[c] > counts[top] ? c : top;
            }
            if (counts[top] == 0) {
                break;
            }
            result.append(num == 0 ? "" : ",").append("{\"keyword\":\"").append(NAMES[top]).append("物品\",\"score\":")
                    .append((double) counts[top] / (image.getWidth() * image.getHeight()));
            if (top < 4) {
                result.append(",\"baike_info\":{\"baike_url\":\"").append(url).append("/baike/").append(top)
                        .append("\",\"image_url\":\"").append(url).append("/image/").append(top).append(".png\"}");
            }
            result.append('}');
        }
        return "{\"result_num\":" + num + ",\"result\":[" + result + "]}";
    }

    public static int distance(int a, int b) {
        int red = (a >> 16 & 255) - (b >> 16 & 255), green = (a >> 8 & 255) - (b >> 8 & 255), blue = (a & 255) - (b & 255);
        return red * red + green * green + blue * blue;
    }

    public static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return values;
    }

    public void stop() {
        server.stop(0);
    }
}
