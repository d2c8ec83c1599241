/*
 * Receives the result of an update download for UpdateActivity. Success opens the file for
 * install, and failure shows the retry button.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zendavia.tv.akrepikellez.UpdateActivity;

import java.io.File;

public final class UpdateDownloadListener
  implements e2.b_2
{
  public final UpdateActivity activity;
  public final String url;
  
  public UpdateDownloadListener(UpdateActivity paramUpdateActivity, String paramString){
    this.activity = paramUpdateActivity;
    this.url = paramString;
  }

  /**
   * Opens the downloaded file (in the folder held as url) for install.
   */
  @Override
  public final void a(String fileName){
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The authority is the package name plus ".files" and must match a FileProvider declared for
    // the app. The APK MIME type routes the intent to the package installer.
    intent.setDataAndType(FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".files", new File(this.url, fileName)), "application/vnd.android.package-archive");
    // The read grant lets the installer open the content URI.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    this.activity.startActivity(intent);
  }

  @Override
  public final void b(String message){
    // message is not used; only the retry button is shown.
    this.activity.tryButton.setVisibility(View.VISIBLE);
  }
}
