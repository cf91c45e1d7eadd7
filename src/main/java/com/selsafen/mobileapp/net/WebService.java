/*
 * Makes the app's HTTP calls. A request-type number picks a path from PATHS, which is appended to
 * baseUrl along with an optional query string. send then opens the connection, adds an
 * Authorization header when one is given, writes a JSON body for a POST, and reads the whole reply
 * as UTF-8 text. Replies with status 400 or above are read from the error stream and returned just
 * like success bodies, so callers must inspect the content. httpGet catches failures and returns
 * null, while httpPost passes WebServiceException up to its caller.
 */
package com.selsafen.mobileapp.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends ServerTask's requests to the restaurant's server. Each request type has its own path under
 * baseUrl, and the reply body is handed back as it came, error replies included.
 */
public final class WebService {
    /**
     * The server's address, taken from the system property webservice.url when it is set.
     */
    public static String baseUrl = System.getProperty("webservice.url", "http://localhost:8080");

    /**
     * Indexed by request type; 17 is the push registration id.
     */
    private static final String[] PATHS = {null, null, "/menu", "/addresses/create", "/login", "/register",
            "/addresses", "/deliverytimings", "/orders", "/addresses/guest", "/addresses/update",
            "/addresses/delete", null, "/tablebookings", "/restaurant", "/forms", "/deliveryareas", "/devices"};

    private WebService() {
    }

    /**
     * Returns null when the server cannot be reached, so callers fail on the missing body.
     */
    public static String httpGet(int requestType, String authHeader, String query) {
        try {
            // query must not be null, since its length is read. An empty query adds nothing, and a
            // query such as "a=1" gives PATHS[requestType] + "?a=1".
            return send(PATHS[requestType] + (query.length() == 0 ? "" : "?" + query), authHeader, null);
        } catch (WebServiceException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike httpGet, a failure reaches the caller as WebServiceException.
     */
    public static String httpPost(int requestType, String authHeader, String body) throws WebServiceException {
        return send(PATHS[requestType], authHeader, body);
    }

    /**
     * A null body makes a GET, any other a JSON POST.
     */
    private static String send(String path, String authHeader, String body) throws WebServiceException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            if (authHeader != null)
                connection.setRequestProperty("Authorization", authHeader);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Asking for the status code sends the request if it has not gone out yet.
            int status = connection.getResponseCode();
            // Codes below 400 are read from the normal stream and the rest from the error stream.
            // The error stream is null when the server sent no body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null)
                throw new WebServiceException("HTTP " + status + " from " + path, null);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies the reply in 4096-byte chunks until the end of the stream, so a reply of any
            // length is read whole.
            while ((read = in.read(buffer)) != -1)
                reply.write(buffer, 0, read);
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            // Any I/O failure, a refused connection included, is wrapped with the path as its
            // message.
            throw new WebServiceException(path, e);
        }
    }
}
