// Stand-in for the game's server: HTTPS on this machine with the key store stubs/localhost.p12.
// POST /pingppCharge answers a charge made from the request; GET /appServerListServlet answers 200.
// Run on its own: java -cp target/classes GameServer PORT

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    private static final List<String> CHANNELS = Arrays.asList("alipay", "wx", "upacp", "bfb_wap", "jdpay_wap", "qpay");

    public static HttpsServer start(int port) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/localhost.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/pingppCharge", GameServer::charge);
        server.createContext("/appServerListServlet", exchange -> answer(exchange, 200, "ok"));
        server.start();
        return server;
    }

    /** A charge for a known channel; for any other, a line of text, as the server tells the game. */
    private static void charge(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "POST only");
            return;
        }
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String channel = field(request, "\"channel\":\"([^\"]*)\"");
        if (!CHANNELS.contains(channel)) {
            answer(exchange, 200, "unsupported channel: " + channel);
            return;
        }
        String charge = "{\"id\":\"ch_" + UUID.randomUUID().toString().replace("-", "") + "\",\"object\":\"charge\""
                + ",\"order_no\":\"" + field(request, "\"order_no\":\"([^\"]*)\"") + "\""
                + ",\"amount\":" + field(request, "\"amount\":(\\d+)")
                + ",\"channel\":\"" + channel + "\",\"currency\":\"cny\""
                + ",\"custom_params\":" + field(request, "\"custom_params\":(\\{[^}]*\\})") + "}";
        answer(exchange, 200, charge);
    }

    private static String field(String json, String regex) {
        Matcher m = Pattern.compile(regex).matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        HttpsServer server = start(Integer.parseInt(args[0]));
        System.out.println("GameServer on https://localhost:" + server.getAddress().getPort());
    }
}
