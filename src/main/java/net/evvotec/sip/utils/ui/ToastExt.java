package net.evvotec.sip.utils.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastExt {
    public static void showToast(int i, Context context, CharSequence charSequence) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, charSequence, i).show();
    }

    public static void showToastById(Context context, int i, int i2) {
        if (context == null) {
            return;
        }
        showToast(i2, context, context.getText(i));
    }
}
