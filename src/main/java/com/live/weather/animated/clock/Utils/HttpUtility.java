/*
 * Fetches a URL's body as an array of lines, with the connection held in one static field that
 * every caller shares. Call sendGetRequest first, then readMultipleLinesResponse, then disconnect,
 * and let one request finish before the next starts.
 */
package com.live.weather.animated.clock.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sends a GET request and reads its answer line by line over one shared connection.
 */
public class HttpUtility {

    private static HttpURLConnection httpConn;

    public static void sendGetRequest(String requestURL) throws IOException {
        // Clearing the field first means that if opening the new connection throws, a later read
        // fails with "No request was sent" instead of reading the previous response.
        httpConn = null;
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.connect();
    }

    public static String[] readMultipleLinesResponse() throws IOException {
        if (httpConn == null) {
            // Reading before any request fails here with a clear message rather than a
            // NullPointerException.
            throw new IOException("No request was sent");
        }
        ArrayList<String> lines = new ArrayList<>();
        // For an error status (400 and up) getInputStream throws IOException. The
        // try-with-resources closes the reader, and with it the stream, on every path.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        }
        // An empty body gives an empty array, not null.
        return lines.toArray(new String[0]);
    }

    public static void disconnect() {
        if (httpConn != null) {
            httpConn.disconnect();
        }
    }
}
