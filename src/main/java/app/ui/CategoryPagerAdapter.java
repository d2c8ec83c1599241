/*
 * Pager adapter that gives each position a new FavoritesFragment, with the tab title at that
 * position (TV, SERIES or MOVIES) passed as its "favoriteType" argument. pageCount must not exceed
 * 3, the length of tabTitles.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    public final String[] tabTitles;
    public int pageCount;

    public CategoryPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager, tabCount);
        // This instance is created and dropped; every page gets its own fragment in getItem().
        new FavoritesFragment();
        this.tabTitles = new String[]{"TV", "SERIES", "MOVIES"};
        this.pageCount = tabCount;
    }

    @Override
    public final Fragment getItem(int position) {
        String title = tabTitles[position];
        Fragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putString("favoriteType", title);
        args.putString("param2", "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so after notifyDataSetChanged every page counts as removed and is
        // rebuilt through getItem.
        return -2;
    }
}
