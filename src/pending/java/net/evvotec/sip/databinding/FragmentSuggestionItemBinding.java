package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * FrameLayout root holding title, subtitle, action and extra texts, plus an icon and two layouts.
 */
public final class FragmentSuggestionItemBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final AppCompatTextView titleView;

    /**
     * Three AppCompatTextView arguments (title, subtitle, action) and two TextView arguments
     * (textView, extraText) are matched only by position. Keep this order at every call.
     */
    public FragmentSuggestionItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView, @NonNull LinearLayout layout, @NonNull ImageView icon, @NonNull TextView textView, @NonNull RelativeLayout contentLayout, @NonNull AppCompatTextView actionText, @NonNull TextView extraText) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.layout = layout;
        this.icon = icon;
        this.textView = textView;
        this.contentLayout = contentLayout;
        this.actionText = actionText;
        this.extraText = extraText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
