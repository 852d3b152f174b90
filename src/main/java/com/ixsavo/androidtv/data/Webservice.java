/*
 * Sends form-encoded POSTs over HttpURLConnection. A system property can send every request to
 * another server.
 */
package com.ixsavo.androidtv.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class Webservice {

    /**
     * The url with its scheme, host and port replaced by the system property "androidtv.server"
     * (such as http://127.0.0.1:18089) when it is set, so that the servers' stand-in on this
     * machine answers; without it the url stays as it is.
     */
    public static String server(String url) {
        String server = System.getProperty("androidtv.server");
        // Only the leading scheme and authority are matched, so the path and query stay: a url
        // ending in /api/apps still ends in /api/apps after the swap.
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }

    /**
     * Posts map form-encoded to url and returns the response body, error bodies included.
     */
    public static String Send_data(HashMap<String, String> map, String url) throws IOException {
        StringBuilder form = new StringBuilder();
        // A HashMap has no fixed order, so the field order in the body can differ between calls.
        // An empty map posts an empty body.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server(url)).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above reads the error stream, and a null stream gives an empty
            // string. The body is decoded as UTF-8 whatever the server declares.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return in == null ? "" : Share.read(in);
        } finally {
            connection.disconnect();
        }
    }
}
