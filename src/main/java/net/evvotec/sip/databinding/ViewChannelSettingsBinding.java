/*
 * Binds a channel settings view rooted at a ConstraintLayout: a content layout, four TextViews, a
 * constraint Group and a SwitchCompat toggle. inflate inflates the layout, optionally attaches it
 * to parent, and delegates to bind. bind checks seven ids in order and returns the binding, or
 * throws NullPointerException naming the first missing id. getRoot returns the ConstraintLayout
 * type directly.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class ViewChannelSettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final Group settingsGroup;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final SwitchCompat toggleSwitch;

    public ViewChannelSettingsBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull LinearLayout contentLayout,
        @NonNull TextView firstText,
        @NonNull Group settingsGroup,
        @NonNull TextView secondText,
        @NonNull TextView thirdText,
        @NonNull TextView fourthText,
        @NonNull SwitchCompat toggleSwitch
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.settingsGroup = settingsGroup;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.toggleSwitch = toggleSwitch;
    }

    /**
     * The narrowed ConstraintLayout return type is allowed because Java permits covariant
     * overrides, so callers can use constraint-specific methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToParent true requires a non-null parent even though parent is marked Nullable,
     * because addView is then called on it; with false, parent serves only for layout params.
     */
    @NonNull
    public static ViewChannelSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_channel_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout root for the cast at the return; each id is assigned
     * before its lookup so the error path can report it.
     */
    @NonNull
    public static ViewChannelSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            // settings_group is a ConstraintLayout Group, a helper that lists member views by id;
            // it must still be found as a child for bind to succeed.
            id = R.id.settings_group;
            Group settingsGroup = ViewBindings.findChildViewById(rootView, id);
            if (settingsGroup == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourth_text;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.toggle_switch;
            SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            return new ViewChannelSettingsBinding((ConstraintLayout) rootView, contentLayout, firstText, settingsGroup,
                secondText, thirdText, fourthText, toggleSwitch);
        }
        // id holds the first failing lookup here; for example, a layout without both third_text
        // and fourth_text names third_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
