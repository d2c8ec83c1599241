package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import n2.l2_2;
import n2.p1_2;

/**
 * Stand-in for the media engine (ExoPlayer 2.17): the player view. It shows no video (nothing is
 * decoded); it is a FrameLayout holding the layout's controls, its first child, which it shows on
 * a touch or a key and hides again after 5 s while playing, telling its listener each time.
 */
public class PlayerView extends FrameLayout {
    public p1_2 player;
    public int resizeMode;
    private b_2.d_2 listener;
    private final Runnable hide = () -> setControllerVisibility(View.GONE);

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControllerVisibilityListener(b_2.d_2 listener) {
        this.listener = listener;
    }

    public void setPlayer(p1_2 player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /** Whether the controls stay until hidden: with no player, when idle or ended, or paused. */
    public boolean h() {
        l2_2 info = player == null ? null : player.player.j0;
        return info == null || info.e == 1 || info.e == 4 || !info.playWhenReady;
    }

    /** Shows the controls, and hides them after 5 s unless they are to stay. */
    public void i(boolean showIndefinitely) {
        removeCallbacks(hide);
        setControllerVisibility(View.VISIBLE);
        if (!showIndefinitely) {
            postDelayed(hide, 5000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View controls = getChildAt(0);
            if (controls != null && controls.getVisibility() == View.VISIBLE) {
                removeCallbacks(hide);
                setControllerVisibility(View.GONE);
            } else {
                i(h());
            }
        }
        // Always takes the touch, even with no player set; ExoPlayer's view returns false when it
        // has no player.
        return true;
    }

    private void setControllerVisibility(int visibility) {
        View controls = getChildAt(0);
        if (controls == null || controls.getVisibility() == visibility) {
            return;
        }
        controls.setVisibility(visibility);
        if (listener != null) {
            listener.S(visibility);
        }
    }
}
