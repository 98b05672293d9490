/*
 * Binds the chat settings screen's two notification switches, their row layouts and the
 * clear-attachments row into ChatSettingsFragment, and releases them in unbind. Each switch and
 * its enclosing layout are bound as separate fields. No listeners are attached here.
 */
package net.evvotec.sip.ui.fragments.chats;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;

public class ChatSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private ChatSettingsFragment target;

    public ChatSettingsFragment_ViewBinding(ChatSettingsFragment chatSettingsFragment, View view) {
        this.target = chatSettingsFragment;
        chatSettingsFragment.mPrefNotifications = Utils.c(view, R.id.pref_notifications, "field 'mPrefNotifications'", SwitchCompat.class);
        // findRequiredView throws at bind time if the id is missing from the layout, and the
        // message names the field.
        chatSettingsFragment.mPrefNotificationsLayout = Utils.findRequiredView(view, R.id.pref_notifications_layout, "field 'mPrefNotificationsLayout'");
        chatSettingsFragment.mPrefGroupNotifications = Utils.c(view, R.id.pref_group_notifications, "field 'mPrefGroupNotifications'", SwitchCompat.class);
        chatSettingsFragment.mPrefGroupNotificationsLayout = Utils.findRequiredView(view, R.id.pref_group_notifications_layout, "field 'mPrefGroupNotificationsLayout'");
        chatSettingsFragment.mPrefClearAttachmentsLayout = Utils.findRequiredView(view, R.id.pref_clear_attachments_layout, "field 'mPrefClearAttachmentsLayout'");
        chatSettingsFragment.mPrefClearAttachmentsDescription = Utils.c(view, R.id.pref_clear_attachments_description, "field 'mPrefClearAttachmentsDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatSettingsFragment chatSettingsFragment = this.target;
        // A second call finds target null and throws, so each binding releases its fragment
        // exactly once.
        if (chatSettingsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding no longer refers to the fragment even while
        // the fields are being reset.
        this.target = null;
        chatSettingsFragment.mPrefNotifications = null;
        chatSettingsFragment.mPrefNotificationsLayout = null;
        chatSettingsFragment.mPrefGroupNotifications = null;
        chatSettingsFragment.mPrefGroupNotificationsLayout = null;
        chatSettingsFragment.mPrefClearAttachmentsLayout = null;
        chatSettingsFragment.mPrefClearAttachmentsDescription = null;
    }
}
