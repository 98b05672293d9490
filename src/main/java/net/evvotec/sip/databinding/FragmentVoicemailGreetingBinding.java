package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the voicemail greeting views; getRoot returns the FrameLayout rootLayout.
 */
public final class FragmentVoicemailGreetingBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView durationText;

    public final TextView dateText;

    public final LinearLayout actionsLayout;

    public final LinearLayout playLayout;

    public final LinearLayout deleteLayout;

    public final ImageView playIcon;

    public final ImageView pauseIcon;

    public final ImageView stopIcon;

    public final ImageView saveIcon;

    /**
     * All four texts share the TextView type and all four icons the ImageView type. A caller that
     * swaps titleText with subtitleText, or playIcon with pauseIcon, still compiles but wires the
     * wrong view, so keep the argument order in step with this signature.
     */
    public FragmentVoicemailGreetingBinding(@NonNull FrameLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView durationText,
            @NonNull TextView dateText,
            @NonNull LinearLayout actionsLayout,
            @NonNull LinearLayout playLayout,
            @NonNull LinearLayout deleteLayout,
            @NonNull ImageView playIcon,
            @NonNull ImageView pauseIcon,
            @NonNull ImageView stopIcon,
            @NonNull ImageView saveIcon) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.dateText = dateText;
        this.actionsLayout = actionsLayout;
        this.playLayout = playLayout;
        this.deleteLayout = deleteLayout;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.stopIcon = stopIcon;
        this.saveIcon = saveIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
