/*
 * Wraps HTTP exchanges with the hail server for the version check and for sending and reading
 * hails, turning every outcome into either a parsed JsonObject or a HailException. The base URL is
 * read once from the application properties when the client is built and then normalized. Each
 * public call builds a path and hands it to request. request opens a connection, writes an
 * optional UTF-8 JSON body, requires status 200, reads the whole answer and parses it. A
 * connection is opened per call and closed before parsing, so calls share nothing but the
 * immutable base URL.
 */
package com.torrinex.nes.hail;

import com.torrinex.nes.AppPropertyReader;
import com.torrinex.nes.json.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks HTTP to the hail server, whose base URL is the JAD property
 * <code>app-hail-server-url</code>. Every answer is a JSON object.
 */
public final class HailClient {

    /** JAD property holding the base URL of the hail server. */
    public static final String SERVER_URL_PROPERTY = "app-hail-server-url";

    /**
     * May be null when the property is absent; request rejects null or empty at call time instead
     * of the constructor, so building a client does not fail.
     */
    private final String baseUrl;

    /** Creates a client for the server named in the JAD. */
    public HailClient() {
        String baseUrl = AppPropertyReader.getProperty(SERVER_URL_PROPERTY);
        if(baseUrl != null) {
            baseUrl = baseUrl.trim();
            while(baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
        }
        this.baseUrl = baseUrl;
    }

    /** <code>GET /version</code>: answers e.g. <code>{"AppVersion":{"VersionNumber":..,"URL":..}}</code>. */
    public JsonObject fetchVersion() throws HailException {
        return request(HttpConnection.GET, "/version", null);
    }

    /**
     * <code>POST /hails/&lt;id&gt;</code> with the encoded message as body. Answers the
     * receipt: ControlNumber and ReceiptDatetime, or ErrorMessage, or nothing yet.
     */
    public JsonObject sendHail(String id, String body) throws HailException {
        // The id is appended as it is, so it must already be safe in a URL path; HailSender passes
        // the decimal text of a millisecond time.
        return request(HttpConnection.POST, "/hails/" + id, body);
    }

    /** <code>GET /hails/&lt;id&gt;</code>: answers the receipt of an earlier hail as {@link #sendHail}. */
    public JsonObject fetchReceipt(String id) throws HailException {
        return request(HttpConnection.GET, "/hails/" + id, null);
    }

    private JsonObject request(String method, String path, String body) throws HailException {
        if(baseUrl == null || baseUrl.length() == 0) {
            throw new HailException("no hail server configured (" + SERVER_URL_PROPERTY + ")", null);
        }
        String url = baseUrl + path;
        HttpConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        String text;
        try {
            // Only a call with a body needs write access; GET calls open the connection read-only.
            connection = (HttpConnection) Connector.open(url, body == null ? Connector.READ : Connector.READ_WRITE);
            // Method and headers must be set before the output stream is opened or the response
            // code is read, since either one starts sending the request.
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if(body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                out = connection.openOutputStream();
                out.write(bytes);
                out.flush();
            }

            // Reading the status sends the request; any status but 200, other 2xx codes included,
            // ends the call with a HailException.
            int status = connection.getResponseCode();
            if(status != HttpConnection.HTTP_OK) {
                throw new HailException("hail server answered " + status + " "
                        + connection.getResponseMessage() + " to " + method + " " + path, null);
            }

            in = connection.openInputStream();
            // The whole answer is collected as bytes before one UTF-8 decode, so a multi-byte
            // character split across two 512-byte chunks is not broken.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[512];
            int n;
            while((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            text = new String(buffer.toByteArray(), "UTF-8");
        } catch(IOException e) {
            // Connector and stream failures map to three reasons: IOException for network trouble,
            // SecurityException when the application may not connect, IllegalArgumentException
            // from Connector.open for a malformed URL.
            throw new HailException("could not reach the hail server at " + url, e);
        } catch(SecurityException e) {
            throw new HailException("no permission to connect to " + url, e);
        } catch(IllegalArgumentException e) {
            throw new HailException("bad hail server url " + url, e);
        } finally {
            // Runs on success and on every throw above, including the non-200 case, so the streams
            // and connection are released before any exception leaves.
            close(out, in, connection);
        }

        // Logs the raw answer text with the method and full URL.
        System.out.println(method + " " + url + " -> " + text);
        try {
            // Parsing happens after the connection is closed; text that is not a single JSON
            // object fails here and is rewrapped as a HailException.
            return new JsonObject(text);
        } catch(IllegalArgumentException e) {
            throw new HailException("unreadable answer from the hail server", e);
        }
    }

    /**
     * Any argument may be null when that stage was never reached; an IOException from closing is
     * swallowed so it does not replace the result or the exception already thrown.
     */
    private static void close(OutputStream out, InputStream in, HttpConnection connection) {
        try {
            if(out != null) {
                out.close();
            }
            if(in != null) {
                in.close();
            }
            if(connection != null) {
                connection.close();
            }
        } catch(IOException e) {
            // nothing left to do with the connection
        }
    }
}
