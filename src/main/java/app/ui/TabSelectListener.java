package app.ui;

import android.view.ActionMode;

import com.google.android.material.tabs.TabLayout;
import com.zendavia.tv.akrepikellez.MainActivity;

import java.util.Objects;

public final class TabSelectListener implements TabLayout.d_2 {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
    }

    /**
     * Leaving a tab ends any open action mode, so it does not carry over to the next tab.
     */
    @Override
    public final void b() {
        ActionMode actionMode = ActionModeHolder.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void c(TabLayout.g_2 tab) {
        // The tab index is used directly as the pager page index.
        this.activity.viewPager.setCurrentItem(tab.d);
        Objects.requireNonNull(this.activity);
    }
}
