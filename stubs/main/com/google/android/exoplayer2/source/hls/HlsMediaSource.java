// Stand-in for the ExoPlayer 2.9 API used by this app: it reads the playlists (a master's variants
// become the video tracks) but fetches no segments.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource implements MediaSource {

    /** The data type passed to the factory for playlists. */
    private static final int DATA_TYPE_MANIFEST = 4;
    private static final String TAG_STREAM_INF = "#EXT-X-STREAM-INF:";
    private static final Pattern BANDWIDTH = Pattern.compile("(?:^|,)BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("(?:^|,)RESOLUTION=(\\d+)x(\\d+)");

    private final Uri uri;
    private final HlsDataSourceFactory dataSourceFactory;

    private HlsMediaSource(Uri uri, HlsDataSourceFactory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Reads the playlist at the URI. For a master playlist each variant becomes a track, and the
     * first variant's media playlist is read too; any other playlist is the media playlist.
     */
    @Override
    public TrackGroupArray loadTracks() throws IOException {
        List<Format> variants = new ArrayList<>();
        String streamInf = null;
        for (String line : readPlaylist(uri).split("\r?\n")) {
            line = line.trim();
            if (line.startsWith(TAG_STREAM_INF)) {
                streamInf = line.substring(TAG_STREAM_INF.length());
            } else if (streamInf != null && !line.isEmpty() && !line.startsWith("#")) {
                variants.add(parseVariant(streamInf, line));
                streamInf = null;
            }
        }
        // A media playlist with no variant tags gives no tracks here, while ExoPlayer treats it as
        // a single variant and builds a track from it.
        if (variants.isEmpty()) {
            return new TrackGroupArray();
        }
        readPlaylist(Uri.parse(variants.get(0).url));
        return new TrackGroupArray(new TrackGroup(variants.toArray(new Format[0])));
    }

    private Format parseVariant(String attributes, String variantUri) throws IOException {
        Matcher bandwidth = BANDWIDTH.matcher(attributes);
        Matcher resolution = RESOLUTION.matcher(attributes);
        boolean hasResolution = resolution.find();
        return new Format(
                hasResolution ? Integer.parseInt(resolution.group(1)) : Format.NO_VALUE,
                hasResolution ? Integer.parseInt(resolution.group(2)) : Format.NO_VALUE,
                bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : Format.NO_VALUE,
                new URL(new URL(uri.toString()), variantUri).toString());
    }

    private String readPlaylist(Uri playlistUri) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource(DATA_TYPE_MANIFEST);
        ByteArrayOutputStream playlist = new ByteArrayOutputStream();
        try {
            dataSource.open(playlistUri);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                playlist.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
        return new String(playlist.toByteArray(), StandardCharsets.UTF_8);
    }

    public static final class Factory {

        private final HlsDataSourceFactory dataSourceFactory;

        public Factory(HlsDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** No segments are fetched, so the extractors are not used. */
        public Factory setExtractorFactory(DefaultHlsExtractorFactory extractorFactory) {
            return this;
        }

        /** Preparation reads only playlists, so it is always chunkless. */
        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }
}
