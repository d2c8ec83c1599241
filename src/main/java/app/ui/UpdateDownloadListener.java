package app.ui;

import com.zendavia.tv.akrepikellez.UpdateActivity;

/**
 * Holds the activity and the download url together for the e2 callback.
 */
public final class UpdateDownloadListener
  implements e2.b_2
{
  public final UpdateActivity activity;
  public final String url;
  
  public UpdateDownloadListener(UpdateActivity paramUpdateActivity, String paramString){
    this.activity = paramUpdateActivity;
    this.url = paramString;
  }
}
