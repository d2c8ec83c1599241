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
}
