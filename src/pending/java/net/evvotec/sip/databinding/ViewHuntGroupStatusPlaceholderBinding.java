package net.evvotec.sip.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Mirrors ViewHuntGroupStatusBinding slot for slot, but the children are typed View, so no
 * TextView calls are available on them.
 */
public final class ViewHuntGroupStatusPlaceholderBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View count;

    public final ConstraintLayout dialBoxContainer;

    public final View dialBoxValue;

    public final View extraText;

    public final View footnote;

    public final View label;

    public final View stateText;

    public final View timeText;

    public final View title;

    /**
     * The sixth argument is dialBoxContainer. The rest follow the same order as
     * ViewHuntGroupStatusBinding.
     */
    public ViewHuntGroupStatusPlaceholderBinding(ConstraintLayout constraintLayout, View view, View view2, View view3, View view4, ConstraintLayout constraintLayout2, View view6, View view7, View view8, View view9) {
        this.rootView = constraintLayout;
        this.count = view;
        this.label = view2;
        this.title = view3;
        this.dialBoxValue = view4;
        this.dialBoxContainer = constraintLayout2;
        this.stateText = view6;
        this.timeText = view7;
        this.extraText = view8;
        this.footnote = view9;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
