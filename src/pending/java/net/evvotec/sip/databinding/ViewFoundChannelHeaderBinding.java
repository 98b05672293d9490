package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Header binding with two TextViews of the same type, so argument order decides which is which.
 */
public final class ViewFoundChannelHeaderBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView label;

    public final TextView title;

    /**
     * The second argument becomes label and the third becomes title.
     */
    public ViewFoundChannelHeaderBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.label = textView;
        this.title = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
