// Stand-in for the Ascribe server: keeps and prints each request.
package ascribe;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class AscribeServer {
    public final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    public final String url;

    public AscribeServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String answer = path.equals("/activate") ? "{\"trackDeviceId\":\"" + UUID.nameUUIDFromBytes(body) + "\",\"trackToken\":\"" + UUID.randomUUID() + "\"}" : "{}";
            String request = path + " " + new String(body) + " -> " + answer;
            requests.add(request);
            System.out.println("Ascribe stand-in: " + request);
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
