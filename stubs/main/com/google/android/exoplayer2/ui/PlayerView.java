// Stand-in for the ExoPlayer 2.9 API used by this app: no video is drawn; it holds the player and
// the settings, and a tap shows or hides the (undrawn) controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private PlayerControlView.VisibilityListener controllerVisibilityListener;
    private boolean controllerVisible;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    /** A tap shows the hidden controller or hides the shown one, and tells the listener. */
    @Override
    public boolean performClick() {
        // Each click flips the state and nothing hides the controller later, while ExoPlayer's
        // view also hides it on its own after a timeout.
        controllerVisible = !controllerVisible;
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(controllerVisible ? VISIBLE : GONE);
        }
        super.performClick();
        return true;
    }
}
