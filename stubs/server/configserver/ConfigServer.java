package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Stand-in for the config hosts (not the real servers): serves GET /NAME as the Base64 of
 * DIR/NAME.json, and 404 for a missing file. Listens on 127.0.0.1 only.
 *
 * Run: java stubs/server/configserver/ConfigServer.java [port, default 8765] [dir, default stubs/server/data]
 */
public class ConfigServer {

    public static HttpServer start(int port, final File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(1);
                File file = new File(dir, name + ".json");
                byte[] body = new byte[0];
                int status = 404;
                if (!name.isEmpty() && !name.contains("/") && !name.contains("..") && file.isFile()) {
                    body = Base64.getEncoder().encode(Files.readAllBytes(file.toPath()));
                    status = 200;
                }
                System.out.println("config server: " + exchange.getRequestMethod() + " /" + name + " " + status);
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dir);
        System.out.println("config server: http://127.0.0.1:" + port + "/ serving " + dir.getAbsolutePath());
    }
}
