/*
 * Stand-in for AccuWeather's city autocomplete, which can't be had here: GET
 * /locations/v1/cities/autocomplete?q=... answers the cities of its own table whose name starts
 * with q, in any case, in the service's JSON shape. Run: java stubs/AccuWeatherStub.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class AccuWeatherStub {

    /** Key, city and country of each city that the stand-in knows. */
    static final String[][] CITIES = {
            {"101", "Paris", "France"},
            {"102", "Paris", "United States"},
            {"103", "Parintins", "Brazil"},
            {"104", "Parma", "Italy"},
            {"105", "Berlin", "Germany"},
    };

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts the stand-in on 127.0.0.1 at the given port, 0 for a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/locations/v1/cities/autocomplete", exchange -> {
            String query = "";
            String raw = exchange.getRequestURI().getRawQuery();
            // Only q is read here, and any other parameter is ignored, including apikey, which
            // AccuWeather's service requires.
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                if (pair.startsWith("q=")) {
                    query = URLDecoder.decode(pair.substring(2), "UTF-8").toLowerCase();
                }
            }
            StringBuilder json = new StringBuilder("[");
            for (String[] city : CITIES) {
                if (city[1].toLowerCase().startsWith(query)) {
                    // Each entry has only Key, LocalizedName and Country.LocalizedName, while
                    // AccuWeather's own entries also carry fields such as Type, Rank and
                    // AdministrativeArea.
                    json.append(json.length() > 1 ? "," : "").append(String.format(
                            "{\"Key\":\"%s\",\"LocalizedName\":\"%s\",\"Country\":{\"LocalizedName\":\"%s\"}}",
                            city[0], city[1], city[2]));
                }
            }
            byte[] body = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
