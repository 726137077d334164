/*
 * Reads a whole HTTP response into memory and parses it as one JSON array, turning every failure
 * along the way into a null result.
 */
package com.dorvivio.android.font.pal.light.cache;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a JSON array over HTTP(S).
 */
public class JsonFetcher {

    /**
     * Returns the array at the address, or null when fetching or parsing fails.
     */
    public static JSONArray fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both waits are capped at 10 s, so a silent server ends in an exception and a null
            // result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // An HTTP error status such as 404 makes getInputStream throw, which also gives null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares; text that is
            // not a JSON array makes JSONArray throw, giving null.
            return new JSONArray(body.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
