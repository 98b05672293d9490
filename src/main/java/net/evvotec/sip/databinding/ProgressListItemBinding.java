/*
 * Wraps an already-found LinearLayout as a ViewBinding; there is no bind or inflate method, so
 * callers build it with the constructor, and getRoot returns that same layout.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressListItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public ProgressListItemBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
