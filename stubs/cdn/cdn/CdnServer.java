/*
 * Stand-in for the image CDN dl.sticker-cdn.example, a server that can't be had here: a small
 * HTTPS static file server on 127.0.0.1:443 that serves the files of a folder by URL path, and
 * 404 for a missing one. Its certificate is the self-signed one in stubs/cdn/cdn.p12 (password
 * "changeit"); stubs/cdn/hosts points the host at this machine. By hand, as root, from the
 * project folder: java stubs/cdn/cdn/CdnServer.java FOLDER
 */
package cdn;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CdnServer {
    private final HttpsServer server;

    public CdnServer(final File root) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/cdn/cdn.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    // A plain byte type: URL.getContent() then hands the app a stream, as on
                    // Android, where the JVM would turn image/png into an AWT image producer.
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new CdnServer(new File(args[0]));
        System.out.println("Serving " + args[0] + " as https://dl.sticker-cdn.example/");
    }
}
