/*
 * Holds typed references to the views of a voicemail settings screen rooted at a ScrollView. The
 * static bind method looks up sixteen child views by their R.id values, wraps the view found under
 * empty in a nested ViewLoadingBinding, and passes everything to the constructor. If any lookup
 * returns null, it throws NullPointerException carrying the resource name of the first id that was
 * not found. All fields are final and set once in the constructor, and getRoot returns the
 * ScrollView that bind received.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class SettingVoicemailBinding implements ViewBinding {

    @NonNull
    public final ScrollView rootScrollView;

    @NonNull
    public final TextView changeGreetingButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ViewLoadingBinding empty;

    @NonNull
    public final TextView greetingTime;

    @NonNull
    public final TextView greetingTitle;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final SwitchCompat prefNotifications;

    @NonNull
    public final TextView prefNotificationsAddress;

    @NonNull
    public final TextView prefNotificationsAddressHint;

    @NonNull
    public final LinearLayout prefNotificationsAddressLayout;

    @NonNull
    public final SwitchCompat prefNotificationsAttach;

    @NonNull
    public final LinearLayout prefNotificationsLayout;

    @NonNull
    public final TextView prefResetPinHint;

    @NonNull
    public final LinearLayout prefResetPinLayout;

    @NonNull
    public final SwitchCompat prefTranscription;

    @NonNull
    public final LinearLayout prefTranscriptionLayout;

    /**
     * Parameter names differ from the fields they fill, so only the argument order matters: bind
     * passes views in field declaration order, for example the second argument becomes
     * changeGreetingButton and the fourth becomes empty.
     */
    public SettingVoicemailBinding(
        @NonNull ScrollView rootScrollView,
        @NonNull TextView headerText,
        @NonNull LinearLayout contentLayout,
        @NonNull ViewLoadingBinding loadingBinding,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull ImageView iconImage,
        @NonNull SwitchCompat enableSwitch,
        @NonNull TextView firstDetailText,
        @NonNull TextView secondDetailText,
        @NonNull LinearLayout firstOptionLayout,
        @NonNull SwitchCompat firstOptionSwitch,
        @NonNull LinearLayout secondOptionLayout,
        @NonNull TextView thirdText,
        @NonNull LinearLayout thirdOptionLayout,
        @NonNull SwitchCompat secondOptionSwitch,
        @NonNull LinearLayout fourthOptionLayout
    ) {
        this.rootScrollView = rootScrollView;
        this.changeGreetingButton = headerText;
        this.contentLayout = contentLayout;
        this.empty = loadingBinding;
        this.greetingTime = firstText;
        this.greetingTitle = secondText;
        this.playButton = iconImage;
        this.prefNotifications = enableSwitch;
        this.prefNotificationsAddress = firstDetailText;
        this.prefNotificationsAddressHint = secondDetailText;
        this.prefNotificationsAddressLayout = firstOptionLayout;
        this.prefNotificationsAttach = firstOptionSwitch;
        this.prefNotificationsLayout = secondOptionLayout;
        this.prefResetPinHint = thirdText;
        this.prefResetPinLayout = thirdOptionLayout;
        this.prefTranscription = secondOptionSwitch;
        this.prefTranscriptionLayout = fourthOptionLayout;
    }


    /**
     * Precondition: rootView must be a ScrollView whose subtree contains every id checked below,
     * since the final cast throws ClassCastException otherwise. Each step writes id before its
     * lookup so that, when a lookup fails and the block is left, id still holds the id that was
     * not found.
     */
    @NonNull
    public static SettingVoicemailBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block with break skips the return and falls through to the
        // exception below; only a run where every lookup succeeds reaches the return.
        missingId: {
            id = R.id.change_greeting_button;
            TextView changeGreetingButton = ViewBindings.findChildViewById(rootView, id);
            if (changeGreetingButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.empty;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The view found under empty is stored only as the nested binding produced by
            // ViewLoadingBinding.bind, not as a raw View; the null check above runs first, so that
            // bind is never handed null.
            ViewLoadingBinding empty = ViewLoadingBinding.bind(emptyView);

            id = R.id.greeting_time;
            TextView greetingTime = ViewBindings.findChildViewById(rootView, id);
            if (greetingTime == null) {
                break missingId;
            }

            id = R.id.greeting_title;
            TextView greetingTitle = ViewBindings.findChildViewById(rootView, id);
            if (greetingTitle == null) {
                break missingId;
            }

            id = R.id.play_button;
            ImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.pref_notifications;
            SwitchCompat prefNotifications = ViewBindings.findChildViewById(rootView, id);
            if (prefNotifications == null) {
                break missingId;
            }

            id = R.id.pref_notifications_address;
            TextView prefNotificationsAddress = ViewBindings.findChildViewById(rootView, id);
            if (prefNotificationsAddress == null) {
                break missingId;
            }

            id = R.id.pref_notifications_address_hint;
            TextView prefNotificationsAddressHint = ViewBindings.findChildViewById(rootView, id);
            if (prefNotificationsAddressHint == null) {
                break missingId;
            }

            id = R.id.pref_notifications_address_layout;
            LinearLayout prefNotificationsAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (prefNotificationsAddressLayout == null) {
                break missingId;
            }

            id = R.id.pref_notifications_attach;
            SwitchCompat prefNotificationsAttach = ViewBindings.findChildViewById(rootView, id);
            if (prefNotificationsAttach == null) {
                break missingId;
            }

            id = R.id.pref_notifications_layout;
            LinearLayout prefNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
            if (prefNotificationsLayout == null) {
                break missingId;
            }

            id = R.id.pref_reset_pin_hint;
            TextView prefResetPinHint = ViewBindings.findChildViewById(rootView, id);
            if (prefResetPinHint == null) {
                break missingId;
            }

            id = R.id.pref_reset_pin_layout;
            LinearLayout prefResetPinLayout = ViewBindings.findChildViewById(rootView, id);
            if (prefResetPinLayout == null) {
                break missingId;
            }

            id = R.id.pref_transcription;
            SwitchCompat prefTranscription = ViewBindings.findChildViewById(rootView, id);
            if (prefTranscription == null) {
                break missingId;
            }

            id = R.id.pref_transcription_layout;
            LinearLayout prefTranscriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (prefTranscriptionLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two of the same type,
            // such as the TextViews or the SwitchCompats, would still compile but would wire the
            // wrong views to the fields.
            return new SettingVoicemailBinding((ScrollView) rootView, changeGreetingButton, contentLayout, empty, greetingTime, greetingTitle, playButton, prefNotifications, prefNotificationsAddress, prefNotificationsAddressHint, prefNotificationsAddressLayout, prefNotificationsAttach, prefNotificationsLayout, prefResetPinHint, prefResetPinLayout, prefTranscription, prefTranscriptionLayout);
        }
        // Lookup order decides which id is reported: if both greeting_time and play_button are
        // missing, greeting_time is named because it is checked first. The local String reuses the
        // label's name, which Java allows because labels live in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as an unchecked NullPointerException, so callers are not forced to
        // handle it and the layout must keep every id listed above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootScrollView;
    }
}
