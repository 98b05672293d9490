package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.FontTextView;

/**
 * Binding with three FontTextViews assigned purely by position.
 */
public final class VoicemailLayoutBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final FontTextView footerText;

    public final FontTextView subtitleText;

    public final FontTextView titleText;

    /**
     * The first argument becomes footerText, the second subtitleText and the third titleText.
     */
    public VoicemailLayoutBinding(LinearLayout linearLayout, FontTextView fontTextView, FontTextView fontTextView2, FontTextView fontTextView3) {
        this.rootView = linearLayout;
        this.footerText = fontTextView;
        this.subtitleText = fontTextView2;
        this.titleText = fontTextView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
