package ratesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the two rate servers that CurrencyUpdater names, which can't be reached here:
 * the crypto tickers of https://api.cryptonator.com/api/ticker/eur-CODE and the fiat feed of
 * http://www.floatrates.com/daily/eur.xml. It serves those paths on 127.0.0.1:443 and :80 from
 * stubs/rates/rates.txt. The JVM finds it through stubs/rates/hosts and trusts its key,
 * target/rates.p12, made by the build (surefire's argLine in pom.xml names both).
 */
public class RatesServer implements HttpHandler {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpServer http;
    private static HttpsServer https;

    private final Map<String, String> crypto = new LinkedHashMap<>();
    private final Map<String, String> fiat = new LinkedHashMap<>();

    RatesServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/rates/rates.txt"))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && !line.startsWith("#")) {
                (fields[0].equals("crypto") ? crypto : fiat).put(fields[1], fields[2]);
            }
        }
    }

    public static void start() throws Exception {
        RatesServer handler = new RatesServer();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/rates.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        http.start();
    }

    public static void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StringBuilder body = new StringBuilder();
        if (path.startsWith("/api/ticker/eur-")) {
            String code = path.substring("/api/ticker/eur-".length()).toUpperCase();
            if (crypto.containsKey(code)) {
                body.append("{\"ticker\":{\"base\":\"EUR\",\"target\":\"").append(code)
                        .append("\",\"price\":\"").append(crypto.get(code))
                        .append("\",\"volume\":\"\",\"change\":\"\"},\"success\":true,\"error\":\"\"}");
            } else {
                body.append("{\"success\":false,\"error\":\"Pair not found\"}");
            }
        } else if (path.equals("/daily/eur.xml")) {
            body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<channel>\n");
            for (Map.Entry<String, String> rate : fiat.entrySet()) {
                body.append("<item>\n<baseCurrency>EUR</baseCurrency>\n<targetCurrency>").append(rate.getKey())
                        .append("</targetCurrency>\n<exchangeRate>").append(rate.getValue())
                        .append("</exchangeRate>\n</item>\n");
            }
            body.append("</channel>\n");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
