// Stand-in for the ExoPlayer 2.9 API used by this app: an HTTP(S) source over HttpURLConnection.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.util.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {

    private static final int TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private final Predicate<String> contentTypePredicate;
    private final Map<String, String> requestProperties = new HashMap<>();
    private HttpURLConnection connection;
    private InputStream inputStream;

    /** The user agent must not be null or empty; a null predicate accepts every content type. */
    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate) {
        if (userAgent == null || userAgent.isEmpty()) {
            throw new IllegalArgumentException("Empty user agent");
        }
        this.userAgent = userAgent;
        this.contentTypePredicate = contentTypePredicate;
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }

    /** Fails unless the server answers with a 2xx code and an accepted content type. */
    @Override
    public long open(Uri uri) throws IOException {
        URLConnection urlConnection = new URL(uri.toString()).openConnection();
        if (!(urlConnection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP URI: " + uri);
        }
        connection = (HttpURLConnection) urlConnection;
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestProperty("User-Agent", userAgent);
        for (Map.Entry<String, String> property : requestProperties.entrySet()) {
            connection.setRequestProperty(property.getKey(), property.getValue());
        }
        int responseCode = connection.getResponseCode();
        // These failures are plain IOExceptions here, while ExoPlayer throws
        // HttpDataSourceException subclasses that carry the response code or the content type.
        if (responseCode < 200 || responseCode > 299) {
            throw new IOException("Response code " + responseCode + " for " + uri);
        }
        String contentType = connection.getContentType();
        if (contentTypePredicate != null && !contentTypePredicate.evaluate(contentType)) {
            throw new IOException("Content type " + contentType + " rejected for " + uri);
        }
        inputStream = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return readLength == 0 ? 0 : inputStream.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
