/*
 * Binds a greeting player layout under a FrameLayout root: title, subtitle, duration and date
 * texts, three LinearLayout groups, and play, pause, stop and save icons. bind resolves eleven IDs
 * one after another. It either builds the binding from all of them or throws for the first one it
 * cannot find. The constructor only stores what it is given, and getRoot returns the root
 * FrameLayout.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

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
     * Arguments are stored by position into fields of the same names, and bind passes them in this
     * order. Any reordering of the parameters must be mirrored in bind. Otherwise views land in
     * the wrong fields, and same-typed ones such as the four ImageViews would swap without any
     * error.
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

    @NonNull
    public static FragmentVoicemailGreetingBinding bind(@NonNull View rootView) {
        // id is written before each lookup so that, after a break, it still names the missing
        // view. The missingId label marks a plain block, not a loop, so break only skips the
        // return.
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.actions_layout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }
            id = R.id.play_layout;
            LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
            if (playLayout == null) {
                break missingId;
            }
            id = R.id.delete_layout;
            LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteLayout == null) {
                break missingId;
            }
            id = R.id.play_icon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }
            id = R.id.pause_icon;
            ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
            if (pauseIcon == null) {
                break missingId;
            }
            id = R.id.stop_icon;
            ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
            if (stopIcon == null) {
                break missingId;
            }
            id = R.id.save_icon;
            ImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
            if (saveIcon == null) {
                break missingId;
            }
            // This line is reached only when all eleven lookups found their views. The FrameLayout
            // cast throws ClassCastException for a root of any other type.
            return new FragmentVoicemailGreetingBinding((FrameLayout) rootView, titleText, subtitleText, durationText, dateText, actionsLayout, playLayout, deleteLayout, playIcon, pauseIcon, stopIcon, saveIcon);
        }
        // Example: with stop_icon missing, the nine lookups before it succeed, id holds stop_icon,
        // and the exception message ends in <package>:id/stop_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
