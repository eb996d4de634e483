/*
 * Plays one video URL full-screen with ExoPlayer and can interrupt it with an AdMob interstitial.
 * onCreate reads the URL extra, may start loading the ad, then builds the player through
 * initializePlayer, which prepares a source from buildMediaSource, attaches it to the PlayerView
 * and seeks to playbackPosition. releasePlayer and initializePlayer share playbackPosition and the
 * playerReleased flag. onStop and a loaded ad release the player and save its position, while
 * onStart and a closed ad rebuild it only when the flag is set, so playback resumes where it
 * stopped. Player errors appear as an indefinite Snackbar.
 */
package com.welsafen.england.videoplayer

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.welsafen.england.R
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.Helper
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.swipper.library.CircularSeekBar
import com.swipper.library.CustomView
import com.swipper.library.SeekView

/** Full-screen activity that plays the video URL passed in the "URL" extra. */

class ExoPlayerDemo : AppCompatActivity(), Player.EventListener {

    /**
     * Replaced by a new instance on each initializePlayer call; a released instance stays assigned
     * until then.
     */
    private lateinit var simpleExoplayer: SimpleExoPlayer

    /**
     * Milliseconds saved by releasePlayer and applied by initializePlayer's seekTo; it starts at
     * 0, so the first build plays from the beginning.
     */
    private var playbackPosition: Long = 0
    private var mActivePointerId = -1
    private var audio: AudioManager? = null
    private var maxVolume: Int = 0
    private var currentVolume: Int = 0
    private var customView: CustomView? = null
    private var seekView: SeekView? = null
    private var circularSeekBar: CircularSeekBar? = null

    private var seekdistance = 0f
    private val checkBrightness = true
    private val checkVolume = true
    private val checkSeek = true
    private var onHorizontal: String? = null
    private var onVertical: String? = null
    private var onCircular: String? = null

    private var lastTapTimeMs: Long = 0
    private var touchDownMs: Long = 0
    private var numberOfTaps = 0
    private var brightness = 0f


    private var videoView: VideoView? = null
    private var mediaPlayer: MediaPlayer? = null


    private var per = 0.0
    private var volper = 0.0
    private var distanceCovered = 0f
    var color = "#FB5B0A"


    /**
     * Assigned only when AdmobIds.isAdmobEnabled, so loadFullScreenAd and the ad listener may run
     * only in that case.
     */
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Filled from the "URL" extra; the string template turns a missing extra into the text "null",
     * not a Kotlin null.
     */
    private var url = ""
    /** Set while onStop or an ad has released the player, until it is built again. */
    private var playerReleased = false
    /**
     * Created on first use, and only by the dash branch of buildMediaSource; the other branch
     * builds its own factory with the same user agent.
     */
    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(this, "exoplayer-sample")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces light mode through AppCompatDelegate before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        Log.d("TAG", "onCreate: ExoplayerDemo")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.layout_exoplayer)

        // With a VPN the task closes and nothing else starts.
        if (Helper.vpnActive(this)) {
            finishAffinity()
            return
        }


        onHorizontal = "Brightness"
        onVertical = "Volume"

        url = "${intent.getStringExtra("URL")}"
        // The ad loads in the background; when it arrives, playback is paused and the player
        // released before the ad covers the screen.
        if (AdmobIds.isAdmobEnabled) {
            mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.adUnitId = AdmobIds.fullscreenIdOne
            loadFullScreenAd()
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    simpleExoplayer.playWhenReady = false
                    // Saves the current position so the rebuild after the ad can seek back to it.
                    releasePlayer()
                    mInterstitialAd.show()
                }
                override fun onAdClosed() {
                    super.onAdClosed()
                    // This acts on the released instance; the rebuilt one gets playWhenReady from
                    // initializePlayer.
                    simpleExoplayer.playWhenReady = true
                    // A fresh player is built and resumes from the position saved in
                    // releasePlayer, unless onStart has already built it.
                    if (playerReleased) initializePlayer()
                }
            }
        }

        // First build; playbackPosition is still 0, and playerReleased is false, so the onStart
        // that follows does not build a second player.
        initializePlayer()

    }

    private fun initializePlayer() {
        simpleExoplayer = ExoPlayerFactory.newSimpleInstance(this, DefaultTrackSelector())
        // Cleared at once so a later onStart or onAdClosed does not rebuild an active player.
        playerReleased = false
        // The empty ext sends every call from here to the extractor branch of buildMediaSource.
        preparePlayer(url, "")
        findViewById<PlayerView>(R.id.exoplayerView).player = simpleExoplayer
        // Seeks after prepare, e.g. a saved 45000 resumes at 0:45.
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        // Registers this activity on the new instance so onPlayerError fires for it.
        simpleExoplayer.addListener(this)

    }

    fun loadFullScreenAd() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }

    private fun preparePlayer(videoUrl: String, ext: String) {
        // Set the media source to be played.
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri, ext)
        simpleExoplayer.prepare(mediaSource)
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the player that onStop released, at the kept position.
        if (playerReleased) initializePlayer()
    }

    /**
     * Pairs with the rebuild in onStart; the ad's onAdLoaded path uses the same releasePlayer.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * "dash" gives a DashMediaSource; any other ext gives an ExtractorMediaSource using the
     * default extractors.
     */
    private fun buildMediaSource(uri: Uri, ext: String): MediaSource {

        return if (ext == "dash")
            DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        else ExtractorMediaSource.Factory(
            DefaultDataSourceFactory(
                this@ExoPlayerDemo,
                "exoplayer-sample"
            )
        ).setExtractorsFactory(DefaultExtractorsFactory()).createMediaSource(uri)
    }

    private fun releasePlayer() {
        // The position is read before release so the rebuilt player can seek there; the flag set
        // last tells onStart and onAdClosed that a rebuild is due.
        playbackPosition = simpleExoplayer.currentPosition
        simpleExoplayer.release()
        playerReleased = true
    }

    /**
     * Every playback error, whatever its cause, shows the same Snackbar on R.id.player_view, which
     * stays until dismissed; no retry is attempted.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        val snackbar = Snackbar.make(
            findViewById(R.id.player_view),
            "Token expired ! please reload",
            Snackbar.LENGTH_INDEFINITE
        )

        val snackbarView = snackbar.view
        val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
        // Raises the line limit on the Snackbar's own text view so longer text is not cut off.
        textView.maxLines = 5


        snackbar.show()

    }


    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }


}
