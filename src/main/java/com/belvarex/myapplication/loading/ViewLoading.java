/*
 * Shows a spinner dialog with an optional message and remembers it per Context, so a screen can
 * hide it later by passing the same Context.
 */
package com.belvarex.myapplication.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A modal loading indicator, at most one per screen: show and dismiss name the screen's Context.
 */
public class ViewLoading {
    /**
     * Weak keys let an entry go once its Context is no longer referenced elsewhere.
     */
    private static final Map<Context, Dialog> dialogs = new WeakHashMap<>();

    public static void show(Context context, String msg, boolean cancelable) {
        // A second show for the same Context does nothing until dismiss removes the entry.
        if (context == null || dialogs.containsKey(context)) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new ProgressBar(context));
        if (msg != null) {
            TextView text = new TextView(context);
            text.setText(msg);
            layout.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialogs.put(context, dialog);
        dialog.show();
    }

    public static void dismiss(Context context) {
        // The entry is removed whether or not the dialog is still showing, so the next show builds
        // a new one.
        Dialog dialog = dialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
