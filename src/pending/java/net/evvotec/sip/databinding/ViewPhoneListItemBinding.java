package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Phone row binding with two TextViews matched by position.
 */
public final class ViewPhoneListItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView label;

    public final TextView number;

    /**
     * The first TextView becomes label, the second becomes number.
     */
    public ViewPhoneListItemBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.label = textView;
        this.number = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
