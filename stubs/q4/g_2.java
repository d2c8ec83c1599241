package q4;

import android.content.Context;
import android.view.View;

import w4.h0_2;
import w4.h2_2;

/**
 * Stand-in for the mobile-ads SDK's banner view (MainActivity): setAdUnitId, setAdSize, a(request)
 * loads, l its client holding the loaded ad. Nothing is loaded from outside: the view stays empty.
 */
public final class g_2 extends View {
    public final h2_2 l = new h2_2();
    public String adUnitId;
    public f_2 adSize;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    /** Takes its ad size, as a banner does, so it never fills the space it is offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.width * density), adSize == null ? 0 : (int) (adSize.height * density));
    }

    public void a(e_2 request) {
        if (l.i == null) {
            l.i = new h0_2();
        }
    }
}
