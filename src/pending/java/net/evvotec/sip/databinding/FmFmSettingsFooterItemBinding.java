package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmFmSettingsFooterItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView textView;

    public final LinearLayout linearLayout;

    /**
     * Parameters come as linearLayout then textView, the reverse of the field declarations.
     */
    public FmFmSettingsFooterItemBinding(LinearLayout rootView, LinearLayout linearLayout, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
        this.linearLayout = linearLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
