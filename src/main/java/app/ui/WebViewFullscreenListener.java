/*
 * Switches WebViewActivity's window into fullscreen when a is called with true, and back out of it
 * when called with false.
 */
package app.ui;

import android.view.View;
import android.view.WindowManager;

import com.zendavia.tv.akrepikellez.WebViewActivity;

import web.FullscreenChromeClient;

public final class WebViewFullscreenListener
  implements FullscreenChromeClient.FullscreenListener
{
  public final WebViewActivity activity;
  
  public WebViewFullscreenListener(WebViewActivity paramWebViewActivity){
    this.activity = paramWebViewActivity;
  }
  
  public final void a(boolean paramBoolean){
    WindowManager.LayoutParams _attr = this.activity.getWindow().getAttributes();
    if (paramBoolean) {
      // Entering fullscreen also keeps the screen on and dims the system bars with low profile,
      // before the activity applies its own system UI flags.
      _attr.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      this.activity.getWindow().setAttributes(_attr);
      this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
      this.activity.applySystemUiFlags();
    }
    else {
      _attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
      _attr.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
      this.activity.getWindow().setAttributes(_attr);
      // Leaving fullscreen clears both window flags. It then strips each hiding and immersive bit
      // from the current visibility, so no fullscreen bit stays set.
      this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      View _decorView = this.activity.getWindow().getDecorView();
      _decorView.setSystemUiVisibility(_decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LOW_PROFILE & ~View.SYSTEM_UI_FLAG_FULLSCREEN & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_IMMERSIVE & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }
}
