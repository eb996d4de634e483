// Stand-in for the ExoPlayer 2.9 API used by this app: it loads the media source for real but has
// no renderers, so nothing is drawn or heard and the position moves only by seeking.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    /** The one stand-in renderer takes video. */
    private static final int[] RENDERER_TRACK_TYPES = {C.TRACK_TYPE_VIDEO};

    private final MappingTrackSelector trackSelector;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private long positionMs;
    /** Counts prepare, stop and release calls; a posted event from an older count is dropped. */
    private int generation;

    SimpleExoPlayer(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Loads the source on a background thread. Listeners hear STATE_BUFFERING and then, on the
     * main looper, STATE_READY, or onPlayerError followed by STATE_IDLE.
     */
    public void prepare(MediaSource mediaSource) {
        final int preparation = ++generation;
        playbackState = STATE_BUFFERING;
        post(preparation, () -> notifyStateChanged(STATE_BUFFERING));
        Thread loader = new Thread(() -> {
            try {
                TrackGroupArray trackGroups = mediaSource.loadTracks();
                post(preparation, () -> onLoaded(trackGroups));
            } catch (IOException e) {
                post(preparation, () -> onLoadFailed(e));
            }
        }, "ExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Unlike ExoPlayer, changing this notifies no listener. The new value is only reported
        // with the next state change.
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    public void seekTo(long positionMs) {
        // ExoPlayer reports a seek through onPositionDiscontinuity and onSeekProcessed. Here no
        // listener hears of it, and the state stays as it is.
        this.positionMs = positionMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** There is no renderer and so no surface to clear. */
    public void clearVideoSurface() {}

    public void stop() {
        int stopped = ++generation;
        if (playbackState != STATE_IDLE) {
            playbackState = STATE_IDLE;
            post(stopped, () -> notifyStateChanged(STATE_IDLE));
        }
    }

    /** Drops every pending and later event. A load still running finishes unheard. */
    public void release() {
        generation++;
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private void onLoaded(TrackGroupArray trackGroups) {
        trackSelector.setCurrentMappedTrackInfo(new MappingTrackSelector.MappedTrackInfo(
                RENDERER_TRACK_TYPES, new TrackGroupArray[] {trackGroups}));
        // ExoPlayer also reports onTimelineChanged and onTracksChanged when a source loads. This
        // reports only the state, and the tracks are given only to the track selector.
        playbackState = STATE_READY;
        notifyStateChanged(STATE_READY);
    }

    private void onLoadFailed(IOException cause) {
        playbackState = STATE_IDLE;
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        notifyStateChanged(STATE_IDLE);
    }

    private void notifyStateChanged(int state) {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Runs the event on the main looper unless a later prepare, stop or release came first. */
    private void post(int eventGeneration, Runnable event) {
        mainHandler.post(() -> {
            if (eventGeneration == generation) {
                event.run();
            }
        });
    }
}
