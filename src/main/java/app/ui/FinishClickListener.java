/*
 * Finishes the given activity when a dialog button is clicked, whatever button index is passed.
 */
package app.ui;

import android.content.DialogInterface;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final android.app.Activity activity;

    public FinishClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
