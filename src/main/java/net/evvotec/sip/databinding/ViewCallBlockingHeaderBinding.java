package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a LinearLayout root and one header TextView; getRoot returns rootLayout.
 */
public final class ViewCallBlockingHeaderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView headerText;

    public ViewCallBlockingHeaderBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView headerText
    ) {
        this.rootLayout = rootLayout;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
