/*
 * Reads screen metrics once, when the class is first used, from the application context, and adds
 * helpers that post work to the main thread and show or hide the soft keyboard. If that context is
 * null or a lookup throws, density stays 1.0 and screenSize stays 0 by 0.
 */
package net.evvotec.sip.utils.ui;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import net.evvotec.sip.CallScapeApp;

public class UIUtils {
    public static float density = 1.0f;
    public static final Point screenSize;

    public static void runOnUiThread(Runnable runnable) {
        // Always posts, even when the caller is already on the main thread, so the runnable runs
        // on a later loop pass and never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void toggleKeyboard(View view, boolean show, boolean clearFocus) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            if (show) {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                inputMethodManager.showSoftInput(view, 1);
            } else {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Focus is cleared even when no input method manager was found.
        if (clearFocus) {
            view.clearFocus();
        }
    }

    static {
        Point point = new Point();
        screenSize = point;
        if (CallScapeApp.appComponent.getContext() != null) {
            try {
                density = CallScapeApp.appComponent.getContext().getResources().getDisplayMetrics().density;
            } catch (Exception unused) {
            }
            try {
                WindowManager windowManager = (WindowManager) CallScapeApp.appComponent.getContext().getSystemService("window");
                if (windowManager != null) {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    if (defaultDisplay != null) {
                        // Fills, in pixels, the same Point object that screenSize refers to.
                        defaultDisplay.getSize(point);
                    }
                }
            } catch (Exception unused2) {
            }
        }
    }
}
