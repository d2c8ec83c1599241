package app.ui;

import com.zendavia.tv.akrepikellez.UpdateActivity;

/**
 * Gives the e2 callback a reference to the update activity.
 */
public final class UpdateActivityHolder
  implements e2.c_2
{
  public final UpdateActivity activity;
  
  public UpdateActivityHolder(UpdateActivity paramUpdateActivity){
    super();
    this.activity = paramUpdateActivity;
  }

  /**
   * The circle and the text follow the downloaded share in percent; an unknown total shows 0.
   */
  @Override
  public final void a(long downloaded, long total){
    int percent = total > 0 ? (int) (downloaded * 100 / total) : 0;
    this.activity.progressCircle.setProgress(percent);
    this.activity.progressText.setText(percent + "%");
  }
}
