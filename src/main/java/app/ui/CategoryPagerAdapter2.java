package app.ui;

import android.os.Bundle;

import org.json.JSONObject;

public final class CategoryPagerAdapter2 extends androidx.fragment.app.e0_2 {
    public int count;

    public CategoryPagerAdapter2(androidx.fragment.app.w_2 fragmentManager, int count) {
        super(fragmentManager, count);

        // This instance is created and discarded.
        new CategoryFragment();
        this.count = count;
    }

    @Override
    public final androidx.fragment.app.m_2 l(int i) {
        // Throws if the config has fewer categories than position i.
        JSONObject category = AppConfig.categories.optJSONObject(i);
        String categoryName = category.optString("category_name");
        String categoryUuid = category.optString("category_uuid");
        androidx.fragment.app.m_2 fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        bundle.putString("category_uuid", categoryUuid);
        // The fragment reads category_uuid back from these arguments when created.
        fragment.Y(bundle);
        return fragment;
    }

    @Override
    public final int c() {
        return this.count;
    }

    @Override
    public final int d() {
        // Returning -2 treats every page as changed, so pages are rebuilt on refresh.
        return -2;
    }
}
