package app.ui;

import android.os.Bundle;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.m_2;
import androidx.fragment.app.w_2;

public final class CategoryPagerAdapter extends e0_2 {
    public final String[] tabTitles;
    public int pageCount;

    public CategoryPagerAdapter(w_2 fragmentManager, int tabCount) {
        super(fragmentManager, tabCount);
        // This instance is created and dropped; every page gets its own fragment in l().
        new FavoritesFragment();
        this.tabTitles = new String[]{"TV", "SERIES", "MOVIES"};
        this.pageCount = tabCount;
    }

    @Override
    public final m_2 l(int position) {
        // position must be 0 to 2, since only three titles exist, whatever tabCount is.
        String title = tabTitles[position];
        m_2 fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putString("favoriteType", title);
        args.putString("param2", "");
        fragment.Y(args);
        return fragment;
    }

    @Override
    public final int c() {
        return this.pageCount;
    }

    @Override
    public final int d() {
        // Returning -2 makes every page count as changed, so pages are recreated on data change.
        return -2;
    }
}
