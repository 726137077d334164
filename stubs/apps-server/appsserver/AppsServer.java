// Stand-in for the apps-list server, which can't be had here: an HTTPS server on 127.0.0.1:443
// that serves the files of its folder (apps.json and the thumbnails) to the app's own addresses.
package appsserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppsServer {

    public static HttpsServer start(final File dir) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(new File(dir, "apps.p12"));
        keyStore.load(in, password);
        in.close();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            // Only the list and the thumbnails are served, never the key store.
            File file = new File(dir, exchange.getRequestURI().getPath().substring(1));
            String name = file.getName();
            boolean json = name.endsWith(".json");
            boolean found = file.isFile() && file.getParentFile().equals(dir) && (json || name.endsWith(".png"));
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain" : json ? "application/json" : "image/png");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "stubs/apps-server").getAbsoluteFile());
        System.out.println("Serving on https://127.0.0.1:443 (apps.example, catalog.example)");
    }
}
