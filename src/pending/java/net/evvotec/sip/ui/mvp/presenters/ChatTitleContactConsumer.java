/*
 * Acts on contacts emitted to ChatTitlePresenter. Kind 0 starts a call to a UiContact through
 * callingUtils. Any other kind opens a chat for a Contact when it is an ActiveDirectoryContact.
 */
package net.evvotec.sip.ui.mvp.presenters;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact;
import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.ui.ChatActivity;
import net.evvotec.sip.ui.mvp.model.contact.UiContact;

public final class ChatTitleContactConsumer implements Consumer {
    public final int kind;
    public final ChatTitlePresenter presenter;
    public final Activity activity;

    public ChatTitleContactConsumer(ChatTitlePresenter chatTitlePresenter, FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.presenter = chatTitlePresenter;
        this.activity = fragmentActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ChatTitlePresenter chatTitlePresenter = this.presenter;
        Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                chatTitlePresenter.callingUtils.startCall(activity, (UiContact) obj);
                return;
            default:
                Contact contact = (Contact) obj;
                // Only an ActiveDirectoryContact supplies the jid used to open the chat. Any other
                // contact is logged as a warning, and nothing opens.
                if (contact instanceof ActiveDirectoryContact) {
                    // The current activity is finished before the new chat starts, so the new chat
                    // screen takes its place instead of stacking on top; the activity can still
                    // call startActivity after finish.
                    activity.finish();
                    activity.startActivity(ChatActivity.Companion.createIntent(activity, ((ActiveDirectoryContact) contact).jid));
                    return;
                }
                chatTitlePresenter.logger.warning("Contact found but this is not AD contact", null);
                return;
        }
    }
}
