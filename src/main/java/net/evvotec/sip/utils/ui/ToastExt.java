/*
 * Shows a toast from plain text or a string resource, and does nothing when the context is null.
 */
package net.evvotec.sip.utils.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastExt {
    public static void showToast(int duration, Context context, CharSequence charSequence) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, charSequence, duration).show();
    }

    public static void showToastById(Context context, int messageId, int duration) {
        if (context == null) {
            return;
        }
        // The resource id is resolved through the context's own resources, then showToast does the
        // rest.
        showToast(duration, context, context.getText(messageId));
    }
}
