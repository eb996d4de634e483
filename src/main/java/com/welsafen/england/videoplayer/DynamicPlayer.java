/*
 * Plays an HLS stream whose URI comes from the launching intent's data and whose HTTP headers come
 * from a serialized map extra. Those headers go on every playlist and segment request. onCreate
 * quits the task when Helper.vpnActive is true. Otherwise it builds the player through hlsPlayer
 * and, if ads are enabled, loads an interstitial; when the ad loads the player is released, and
 * when the ad closes the player is rebuilt. releasePlayer nulls playerView, and onStart and
 * onAdClosed treat that null as the signal to call hlsPlayer again.
 */
package com.welsafen.england.videoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.welsafen.england.R;
import com.welsafen.england.helper.AdmobIds;
import com.welsafen.england.helper.Helper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

public class DynamicPlayer extends AppCompatActivity
		implements ExoPlayer.EventListener {

	PlayerView playerView;
	SimpleExoPlayer playerexo;
	String userAgent;
	Uri address;
	HashMap<String,String>headerMap;
	int height;
	/**
	 * Position in the four-step cycle run by resize(); it always moves 0 to 1 to 2 to 3 and back
	 * to 0.
	 */
	int resizeState=0;
	ImageView qualitySelectorImageViiew,videoResizeImage;
	boolean cookieStatus=false;
	Context context;
	InterstitialAd mInterstitialAd;
	/**
	 * mInterstitialAd must already exist and have an ad unit id, as onCreate sets up just before
	 * calling this.
	 */
	private void loadFullScreenAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		// The window flags are set before setContentView, so the layout is laid out full screen
		// with the screen kept on from the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.exo_player_layout);
		qualitySelectorImageViiew=findViewById(R.id.qualitySelectorImageViiew);
		videoResizeImage=findViewById(R.id.videoResizeImage);
		videoResizeImage.setVisibility(View.INVISIBLE);

		// Returning here leaves address null, so onStart's address check also keeps a player from
		// being built.
		if (Helper.vpnActive(this)) {
			finishAffinity();
			return;
		}

		Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		cookieStatus=false;
		// Without extras no player is built, and address stays null, which also stops onStart from
		// building one.
		if (bundle != null) {

			// The stream URI is the intent's data, not an extra. The header map is read from the
			// "header_map" extra with an unchecked cast.
			address = intent.getData();
			headerMap= (HashMap<String,String>) intent.getSerializableExtra("header_map");


			if (AdmobIds.isAdmobEnabled){
				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd.setAdUnitId(AdmobIds.fullscreenIdOne);
				loadFullScreenAd();


				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// Releasing before showing the ad stops playback and nulls playerView,
						// which is what lets onAdClosed or onStart rebuild the player afterwards.
						releasePlayer();
						mInterstitialAd.show();
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// onStart may already have rebuilt it.
						if (playerView == null) {
							hlsPlayer(address, headerMap);
						}
					}
				});

			}

			// Playback starts at once. The ad request runs alongside it and, if it succeeds,
			// interrupts this playback.
			hlsPlayer(address, headerMap);

		}
	}




	/**
	 * Each call creates a new player and overwrites playerexo, so a previous player must already
	 * have gone through releasePlayer. The same views get fresh listeners on every call.
	 */
	private void hlsPlayer(Uri address, final HashMap<String, String> headerMap) {
		playerView = findViewById(R.id.simpleExoPlayerView);

		TrackSelection.Factory trackSelectionFactory = new TrackSelection.Factory() {
			@Override
			public TrackSelection createTrackSelection(TrackGroup group, BandwidthMeter bandwidthMeter, int... tracks) {
				return null;
			}
		};

		// This one selector instance is handed to both the player and the quality dialog, so
		// choices made in the dialog apply to this player's tracks.
		final DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(trackSelectionFactory); // used to select track
		DefaultLoadControl loadControl = new DefaultLoadControl(); // used to load control


		playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
			@Override
			public void onVisibilityChange(int visibility) {

				// The quality button shows and hides together with the player controls.
				if (visibility == View.VISIBLE){
					qualitySelectorImageViiew.setVisibility(View.VISIBLE);

				}else {
					qualitySelectorImageViiew.setVisibility(View.INVISIBLE);
				}
			}
		});




		qualitySelectorImageViiew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MappingTrackSelector.MappedTrackInfo mappedTrackInfo = defaultTrackSelector.getCurrentMappedTrackInfo();
				if (mappedTrackInfo != null) {
					// Only renderer index 0 is inspected and offered in the dialog. Adaptive
					// selection is allowed when that renderer is video, or when it is audio and
					// the stream has no video tracks.
					int rendererType = mappedTrackInfo.getRendererType(0);
					boolean allowAdaptiveSelections =
							rendererType == C.TRACK_TYPE_VIDEO
									|| (rendererType == C.TRACK_TYPE_AUDIO
									&& mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
									== MappingTrackSelector.MappedTrackInfo
									.RENDERER_SUPPORT_NO_TRACKS);
					Pair<AlertDialog, TrackSelectionView> dialogPair =
							TrackSelectionView.getDialog(DynamicPlayer.this, "Select Quality", defaultTrackSelector, 0);
					// The disable option lets the user switch renderer 0 off entirely from the
					// dialog.
					dialogPair.second.setShowDisableOption(true);
					dialogPair.second.setAllowAdaptiveSelections(allowAdaptiveSelections);
					dialogPair.first.show();


				}
			}
		});




		// EXTENSION_RENDERER_MODE_PREFER puts any available extension decoders ahead of the
		// platform decoders.
		RenderersFactory renderersFactory = new DefaultRenderersFactory(this, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
		playerexo = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, defaultTrackSelector, loadControl);
		playerView.setPlayer(playerexo);
		// Each new player starts in FILL resize mode with SCALE_TO_FIT scaling.
		playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
		playerexo.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);



		videoResizeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resize();
			}
		});

		DefaultHlsExtractorFactory defaultHlsExtractorFactory=new DefaultHlsExtractorFactory(1);
		// every request carries the headers passed in with the intent
		HlsDataSourceFactory dataSourceFactory = dataType -> {
			// The User-Agent entry becomes the data source's agent; if the map has none, the
			// device's web agent is passed, since the data source rejects an empty one. The loop
			// below also sends every entry, this one included, as a request header.
			String agent = headerMap.get("User-Agent");
			HttpDataSource dataSource = new DefaultHttpDataSource(
					TextUtils.isEmpty(agent) ? WebSettings.getDefaultUserAgent(this) : agent, null);
			for (Map.Entry<String,String> entry : headerMap.entrySet()) {
				dataSource.setRequestProperty(entry.getKey(), entry.getValue());
			}

			return dataSource;
		};
		// Chunkless preparation lets the player take track formats from the master playlist, where
		// it can, instead of downloading media chunks first.
		HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory)
				.setExtractorFactory(defaultHlsExtractorFactory)
				.setAllowChunklessPreparation(true)
				.createMediaSource(address);

		// The listener is added before prepare, so the first buffering state reaches
		// onPlayerStateChanged and the loading panel shows.
		playerexo.addListener(this);
		playerexo.prepare(videoSource);
		playerView.requestFocus();
		playerexo.setPlayWhenReady(true);

	}
	/**
	 * Resize mode and scaling mode are changed separately. Starting at 0, four taps give FIT, then
	 * FILL, then crop scaling while FILL stays, then plain fit scaling, with resizeState back at
	 * 0.
	 */
	private void resize() {
		if (resizeState==0){
			playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
			resizeState=1;
		}else if (resizeState==1){
			playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
			resizeState=2;
		}else if (resizeState==2){
			playerexo.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
			resizeState=3;
		}else if(resizeState==3){
			playerexo.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			resizeState=0;
		}

	}




	private void releasePlayer() {
		// playerView, not playerexo, serves as the released flag. A second call, such as onDestroy
		// after onStop has already released, does nothing.
		if (playerView != null) {
			playerexo.stop();
			playerexo.setPlayWhenReady(false);
			playerexo.seekTo(0);
			playerexo.clearVideoSurface();
			playerexo.release();
			// playerexo keeps its reference to the released player; only playerView is cleared.
			playerView=null;

		}
	}

	/**
	 * Unlike releasePlayer, this keeps the player and its buffers alive and only stops playback
	 * from advancing.
	 */
	private void pause() {

		playerexo.setPlayWhenReady(false);
		playerexo.getPlaybackState();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilds the player that onStop released.
		if (playerView == null && address != null) {
			// address is non-null only when onCreate got past the VPN check and read the intent's
			// data.
			hlsPlayer(address, headerMap);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// On API 23 and below the player is only paused here and is released in onDestroy. Above
		// 23, onStop releases it instead.
		if (Util.SDK_INT <= 23) {
			pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Does nothing if onStop or the ad has already released the player.
		releasePlayer();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Util.SDK_INT > 23) {
			releasePlayer();
		}
	}


	// Player.EventListener implementation
	@Override
	public void onLoadingChanged(boolean isLoading) {
		// Do nothing.
	}

	private void hideSystemUi() {
		// Immersive sticky mode hides the status and navigation bars. A swipe brings them back for
		// a moment, without this flag set being cleared.
		playerView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LOW_PROFILE
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// The loading panel shows only while buffering; every other state hides it.
		switch (playbackState) {

			case Player.STATE_BUFFERING:
				findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
				break;


			case Player.STATE_ENDED:
				findViewById(R.id.loadingPanel).setVisibility(View.GONE);
				break;

			case Player.STATE_IDLE:
				findViewById(R.id.loadingPanel).setVisibility(View.GONE);
				break;
			case Player.STATE_READY:
				findViewById(R.id.loadingPanel).setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
		// Do nothing.
	}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		// Do nothing.
	}

	@Override
	public void onPlayerError(ExoPlaybackException e) {
		// Every playback error shows this same message, whatever its cause. Nothing here retries
		// or rebuilds the player.
		showAlertDialog("Token expired ! please reload");
	}


	@Override
	public void onPositionDiscontinuity(int reason) {
		// Do nothing.
	}

	private void showAlertDialog(String msg) {
		// Needs playerView to be non-null, so it only works before releasePlayer.
		// LENGTH_INDEFINITE keeps the message up until it is dismissed.
		Snackbar snack = Snackbar.make(playerView,msg,Snackbar.LENGTH_INDEFINITE);
		View view = snack.getView();
		TextView tv = view.findViewById(com.google.android.material.R.id.snackbar_text);
		// Lets a long message wrap over up to five lines instead of being cut short.
		tv.setMaxLines(5);
		snack.show();
	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

	}



	@Override
	public void onRepeatModeChanged(int repeatMode) {

	}

	@Override
	public void onSeekProcessed() {

	}
}
