/*
 * Holds a player activity, two saved playback integers and an optional listener used by the
 * preference dialogs.
 */
package com.zendavia.tv.akrepikellez;

import android.app.Activity;

public final class PlayerSession
{
    public Activity activity;
    public int savedPosition, savedDuration;
    public PlayerListener listener;

    public PlayerSession(Activity playerActivity)
    {
        activity = playerActivity;
    }

    public interface PlayerListener {
    }
}
