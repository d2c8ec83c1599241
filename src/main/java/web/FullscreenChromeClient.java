package web;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Shows a page's custom (fullscreen) view in videoFrame, with the loading view over it until the
 * video plays, and hides frame meanwhile; hiding the custom view restores frame. The listener is
 * told each time fullscreen starts or ends.
 */
public class FullscreenChromeClient extends WebChromeClient {

    public interface FullscreenListener {
        void a(boolean fullscreen);
    }

    public final View frame;
    public final ViewGroup videoFrame;
    public final View loading;
    public FullscreenListener fullscreenListener;
    public View customView;
    public CustomViewCallback customViewCallback;

    public FullscreenChromeClient(View frame, ViewGroup videoFrame, View loading, WebView webView) {
        this.frame = frame;
        this.videoFrame = videoFrame;
        this.loading = loading;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show while one is up is refused at once: its callback is told hidden and the
        // first view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // INVISIBLE rather than GONE, so frame keeps its layout size behind the video.
        frame.setVisibility(View.INVISIBLE);
        videoFrame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the custom view so it draws above it. loading must have no other parent
        // here, or addView throws.
        videoFrame.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        videoFrame.setVisibility(View.VISIBLE);
        // A VideoView (directly or as the focused child) says when it plays and ends; other custom
        // views play the page's own element, so the loading view only shows for the former.
        View child = view instanceof FrameLayout ? ((FrameLayout) view).getFocusedChild() : view;
        if (child instanceof VideoView) {
            loading.setVisibility(View.VISIBLE);
            VideoView video = (VideoView) child;
            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    loading.setVisibility(View.GONE);
                }
            });
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion and error both end fullscreen. The null check in onHideCustomView
                    // makes a repeat call harmless.
                    onHideCustomView();
                }
            });
            video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onHideCustomView();
                    // Returning true stops MediaPlayer from also calling the completion listener.
                    return true;
                }
            });
        } else {
            loading.setVisibility(View.GONE);
        }
        if (fullscreenListener != null) fullscreenListener.a(true);
    }

    @Override
    public void onHideCustomView() {
        // Already hidden: repeat calls from completion, error or the page do nothing.
        if (customView == null) return;
        videoFrame.setVisibility(View.INVISIBLE);
        videoFrame.removeView(customView);
        videoFrame.removeView(loading);
        frame.setVisibility(View.VISIBLE);
        // The callback is told before the fields clear, and the listener hears false last.
        if (customViewCallback != null) customViewCallback.onCustomViewHidden();
        customView = null;
        customViewCallback = null;
        if (fullscreenListener != null) fullscreenListener.a(false);
    }
}
