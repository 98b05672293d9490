package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.ProgressIndeterminateView;

/**
 * Binding rooted at a LinearLayout. It has no bind or inflate method, so instances come only from
 * the constructor.
 */
public final class ToolbarMainBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ProgressIndeterminateView progressView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView titleText;

    public ToolbarMainBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView leadingIcon,
        @NonNull ProgressIndeterminateView progressView,
        @NonNull LinearLayout contentLayout,
        @NonNull ImageView actionIcon,
        @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.leadingIcon = leadingIcon;
        this.progressView = progressView;
        this.contentLayout = contentLayout;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
