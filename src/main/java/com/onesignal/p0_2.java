package com.onesignal;

import androidx.appcompat.app.AlertDialog;

/** The open progress dialog. */
public final class p0_2 {
    /**
     * One static slot. It holds null until a dialog is stored, and a new one replaces the last.
     */
    public static AlertDialog l;
}
