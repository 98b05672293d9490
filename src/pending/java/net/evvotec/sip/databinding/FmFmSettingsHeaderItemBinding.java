package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmFmSettingsHeaderItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final LinearLayout linearLayout;

    public final TextView textView;

    /**
     * Parameters come as linearLayout then textView, matching the field order here.
     */
    public FmFmSettingsHeaderItemBinding(LinearLayout rootView, LinearLayout linearLayout, TextView textView) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
