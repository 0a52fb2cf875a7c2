/*
 * Stand-in for the race data server, which cannot be had here. An HTTP server on loopback that
 * answers the two GET paths of the app's ApiClient (/sport_list, /update_sport_list) with the
 * listing and the update payload read from the files it is started with, and serves the images
 * (silks, weather) that those files name from a folder under /images/.
 *
 * java stubs/java/racedata/RaceDataServer.java PORT LISTING UPDATE IMAGE_DIR
 */
package racedata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RaceDataServer {

    private final HttpServer server;

    public RaceDataServer(int port, Path listing, Path update, Path images) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sport_list", exchange -> send(exchange, listing));
        server.createContext("/update_sport_list", exchange -> send(exchange, update));
        server.createContext("/images/", exchange -> send(exchange,
                images.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName())));
        server.start();
    }

    /** The address to give the app's "betturtle.server" setting. */
    public String address() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        RaceDataServer server = new RaceDataServer(Integer.parseInt(args[0]),
                Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        System.out.println("Race data stand-in at " + server.address());
    }
}
