/*
 * Builds one CategoryFragment per page from AppConfig.categories and passes each category's name
 * and UUID in the fragment's arguments. The page count is fixed when the adapter is built.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.json.JSONObject;

public final class CategoryPagerAdapter2 extends FragmentStatePagerAdapter {
    public int count;

    public CategoryPagerAdapter2(FragmentManager fragmentManager, int count) {
        super(fragmentManager, count);

        new CategoryFragment();
        this.count = count;
    }

    @Override
    public final Fragment getItem(int i) {
        // A category must exist at index i; otherwise optJSONObject returns null and the next line
        // throws.
        JSONObject category = AppConfig.categories.optJSONObject(i);
        String categoryName = category.optString("category_name");
        String categoryUuid = category.optString("category_uuid");
        Fragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        bundle.putString("category_uuid", categoryUuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so every data-set change recreates every page.
        return -2;
    }
}
