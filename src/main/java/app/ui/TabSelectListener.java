/*
 * Links a TabLayout to MainActivity's view pager. Selecting a tab moves the pager to the same
 * position, and leaving a tab finishes any active action mode held in ActionModeHolder.
 * Reselecting does nothing.
 */
package app.ui;

import android.view.ActionMode;

import com.google.android.material.tabs.TabLayout;
import com.zendavia.tv.akrepikellez.MainActivity;

import java.util.Objects;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        ActionMode actionMode = ActionModeHolder.actionMode;
        // The holder field is not cleared here after finishing.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
        Objects.requireNonNull(this.activity);
    }
}
