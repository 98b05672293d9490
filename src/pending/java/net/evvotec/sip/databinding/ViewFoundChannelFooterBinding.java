package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Footer row binding. The text view is the only child kept besides the root.
 */
public final class ViewFoundChannelFooterBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView text;

    /**
     * Arguments are positional: root first, then the text view.
     */
    public ViewFoundChannelFooterBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.text = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
