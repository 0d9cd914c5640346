/*
 * Base of every server request. execute sends getBody to getUrl through the shared static send,
 * which EventDispatcher also uses, and parses the reply as a single JSON object. send throws
 * IOException for any status other than 200, so callers never read the text of an error page.
 */
package com.ap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A request to the server: POSTs its body and reads the JSON answer
 */
public abstract class RequestBase {

    @NonNull
    public abstract URL getUrl();

    protected abstract byte[] getBody() throws IOException;

    public JSONObject execute() throws IOException, JSONException {
        // A reply that is not a JSON object throws JSONException.
        return new JSONObject(send(getUrl(), getBody()));
    }

    /**
     * GETs the url, or POSTs the body form-encoded where there is one
     * @return the answer's text
     */
    static String send(URL url, @Nullable byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // With a null body no output stream is opened, so the connection sends a GET.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request and waits for the reply.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            // The reply is decoded as UTF-8, whatever charset the server declares.
            return answer.toString("UTF-8");
        } finally {
            // Runs on every path, including the throw for a status other than 200.
            connection.disconnect();
        }
    }
}
