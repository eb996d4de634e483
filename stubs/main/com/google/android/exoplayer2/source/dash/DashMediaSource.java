// Stand-in for the ExoPlayer 2.9 API used by this app: the manifest is read like a progressive
// stream (its first bytes), not parsed.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class DashMediaSource implements MediaSource {

    private final MediaSource manifest;

    private DashMediaSource(MediaSource manifest) {
        this.manifest = manifest;
    }

    @Override
    public TrackGroupArray loadTracks() throws IOException {
        return manifest.loadTracks();
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public DashMediaSource createMediaSource(Uri uri) {
            // Unlike ExoPlayer, no segment the manifest names is fetched; the tracks are whatever
            // ExtractorMediaSource reports for the manifest file.
            return new DashMediaSource(
                    new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri));
        }
    }
}
