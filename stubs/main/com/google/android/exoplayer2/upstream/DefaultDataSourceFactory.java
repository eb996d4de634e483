// Stand-in for the ExoPlayer 2.9 API used by this app: its sources read http(s) and file URIs.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new SchemeDataSource(userAgent);
    }

    /** Reads http and https URIs through DefaultHttpDataSource and file URIs from disk. */
    private static final class SchemeDataSource implements DataSource {

        private final String userAgent;
        private DataSource httpDataSource;
        private InputStream fileStream;

        SchemeDataSource(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public long open(Uri uri) throws IOException {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                httpDataSource = new DefaultHttpDataSource(userAgent, null);
                return httpDataSource.open(uri);
            }
            if ("file".equals(scheme)) {
                File file = new File(uri.getPath());
                fileStream = new FileInputStream(file);
                return file.length();
            }
            // Other schemes fail and the context is ignored, while ExoPlayer's DefaultDataSource
            // also reads asset, content and raw resource URIs.
            throw new IOException("Unsupported URI: " + uri);
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (httpDataSource != null) {
                return httpDataSource.read(buffer, offset, readLength);
            }
            return readLength == 0 ? 0 : fileStream.read(buffer, offset, readLength);
        }

        @Override
        public void close() throws IOException {
            if (httpDataSource != null) {
                httpDataSource.close();
            } else if (fileStream != null) {
                fileStream.close();
            }
            httpDataSource = null;
            fileStream = null;
        }
    }
}
