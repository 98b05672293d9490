package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.FontTextView;

/**
 * Binds the voicemail screen. swipeListLayout is a nested binding, not a view, so its views are
 * reached through it.
 */
public final class FragmentVoicemailBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    public final FrameLayout contentLayout;

    public final FontTextView firstText;

    public final FontTextView secondText;

    public final FontTextView thirdText;

    public final FontTextView footerText;

    public final ImageView icon;

    public final VoicemailSwipeListLayoutBinding swipeListLayout;

    public final LinearLayout listContainer;

    /**
     * Argument order does not follow field order: icon precedes footerText, and listContainer
     * precedes swipeListLayout. firstText, secondText and thirdText share a type, so passing them
     * in the wrong order still compiles.
     */
    public FragmentVoicemailBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout contentLayout,
            @NonNull FontTextView firstText,
            @NonNull FontTextView secondText,
            @NonNull FontTextView thirdText,
            @NonNull ImageView icon,
            @NonNull FontTextView footerText,
            @NonNull LinearLayout listContainer,
            @NonNull VoicemailSwipeListLayoutBinding swipeListLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.icon = icon;
        this.footerText = footerText;
        this.swipeListLayout = swipeListLayout;
        this.listContainer = listContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
