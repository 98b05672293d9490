package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Shares its field names with ViewHuntGroupStatusPlaceholderBinding, which holds the same slots
 * typed as plain View.
 */
public final class ViewHuntGroupStatusBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView count;

    public final ConstraintLayout dialBoxContainer;

    public final TextView dialBoxValue;

    public final TextView extraText;

    public final TextView footnote;

    public final TextView label;

    public final TextView stateText;

    public final TextView timeText;

    public final TextView title;

    /**
     * Eight TextViews bind by position: count, label, title, dialBoxValue, then the container
     * sixth, then stateText, timeText, extraText and footnote.
     */
    public ViewHuntGroupStatusBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        this.rootView = constraintLayout;
        this.count = textView;
        this.label = textView2;
        this.title = textView3;
        this.dialBoxValue = textView4;
        this.dialBoxContainer = constraintLayout2;
        this.stateText = textView5;
        this.timeText = textView6;
        this.extraText = textView7;
        this.footnote = textView8;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
