/*
 * Stand-in for the screenshot-history API server that SSHistoryActivity asks through ApiUtils
 * (the real one cannot be had). JDK only:
 *   java stubs/screenshotserver/ScreenshotServer.java <port> <data-file>
 * The data file holds one screenshot a line, "<regId> <image file>" (the path relative to the data
 * file; blank lines and lines starting with # are skipped). POST /screenShotHistory takes the
 * EnCryptos text of {"regId": n} and answers, encrypted the same way,
 * {"status":true,"uploadScreenShots":[{"screenShotUrl":...}]} with URLs of GET /image/<i> on this
 * server, or, when the regId has none, status false with message and messageHindi.
 * A request that does not decrypt gets HTTP 400.
 */
package screenshotserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ScreenshotServer {

    public static final int DEFAULT_PORT = 8787; // as in Common.default_base_url
    static final String KEY = "CrazySnapEffect1"; // Common.secret_key
    static final String NONE = "No screenshots found for this registration.";
    static final String NONE_HINDI = "\u0907\u0938 \u092a\u0902\u091c\u0940\u0915\u0930\u0923 \u0915\u0947 \u0932\u093f\u090f \u0915\u094b\u0908 \u0938\u094d\u0915\u094d\u0930\u0940\u0928\u0936\u0949\u091f \u0928\u0939\u0940\u0902 \u092e\u093f\u0932\u093e\u0964";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HttpServer server = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("Screenshot server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one); data may be null for no screenshots. */
    public static HttpServer start(int port, File data) throws IOException {
        List<String[]> shots = new ArrayList<>(); // {regId, image path}
        if (data != null) {
            File dir = data.getAbsoluteFile().getParentFile();
            for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
                String[] p = line.trim().split("\\s+", 2);
                if (p.length == 2 && !p[0].startsWith("#")) {
                    shots.add(new String[]{p[0], new File(dir, p[1]).getPath()});
                }
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/screenShotHistory", ex -> {
            String regId;
            try {
                Matcher m = Pattern.compile("\"regId\"\\s*:\\s*(-?\\d+)").matcher(crypt(false, read(ex.getRequestBody())));
                if (!m.find()) throw new IllegalArgumentException("no regId");
                regId = m.group(1);
            } catch (Exception e) {
                send(ex, 400, "text/plain", ("Bad request: " + e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < shots.size(); i++) {
                if (shots.get(i)[0].equals(regId)) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"screenShotUrl\":\"http://")
                            .append(ex.getRequestHeaders().getFirst("Host")).append("/image/").append(i).append("\"}");
                }
            }
            String reply = list.length() > 0 ? "{\"status\":true,\"uploadScreenShots\":[" + list + "]}"
                    : "{\"status\":false,\"message\":\"" + NONE + "\",\"messageHindi\":\"" + NONE_HINDI + "\"}";
            send(ex, 200, "text/plain", crypt(true, reply).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/image/", ex -> {
            String i = ex.getRequestURI().getPath().substring("/image/".length());
            if (!i.matches("\\d{1,9}") || Integer.parseInt(i) >= shots.size()) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(shots.get(Integer.parseInt(i))[1]);
            send(ex, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
        });
        server.start();
        return server;
    }

    /** The EnCryptos scheme: Base64 of a random IV followed by AES/CBC/PKCS5Padding of the UTF-8 text. */
    static String crypt(boolean encrypt, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
            if (encrypt) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] out = Arrays.copyOf(iv, 16 + enc.length);
                System.arraycopy(enc, 0, out, 16, enc.length);
                return Base64.getEncoder().encodeToString(out);
            }
            byte[] in = Base64.getMimeDecoder().decode(text.trim());
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(in, 16)));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("Does not decrypt", e);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
