/*
 * Applies a contact lookup result to a single call. Kind 0 copies a changed display name into the
 * call state, rebuilds the display name and notifies the listener at once. It then picks the
 * placeholder avatar by contact type and, for a new avatar URL, starts a bitmap request with the
 * call's image listener. Other kinds log the received Throwable.
 */
package net.evvotec.sip.ui.model;

import com.bumptech.glide.request.RequestListener;

import io.reactivex.functions.Consumer;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.domain.extensions.ContactExtensions;
import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.ui.util.GlideUtilsKt;
import net.evvotec.sipdata.utils.TextUtil;

public final class SingleCallContactConsumer implements Consumer {
    public final int kind;
    public final UiSingleCall call;

    public SingleCallContactConsumer(UiSingleCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        UiSingleCall call = this.call;
        switch (kind) {
            case 0:
                Contact contact = (Contact) obj;
                String name = contact.getDisplayName();
                // Only a non-empty name that differs from the stored one triggers a rebuild and a
                // notification, so repeated lookups of the same contact stay quiet.
                if (!TextUtil.isEmpty(name) && !TextUtil.areEqual(name, call.callState.cnameOverride)) {
                    call.callState.cnameOverride = name;
                    call.displayName = call.buildDisplayName();
                    UiCall.ICallDataLoadingListener listener = call.listener;
                    if (listener != null) {
                        listener.onDataLoaded(call);
                    }
                }
                // The placeholder is set on every result but does not notify by itself.
                if (contact.getType() == Contact.Type.CONFERENCE_BRIDGE) {
                    call.avatarResId = R.drawable.ic_conference;
                } else {
                    call.avatarResId = R.drawable.ic_main_avatar;
                }
                String avatarUrl = ContactExtensions.getAvatarUrl(contact);
                // The URL is recorded before the request, so a repeat result with the same URL
                // starts no second load.
                if (!TextUtil.isEmpty(avatarUrl) && !TextUtil.areEqual(avatarUrl, call.callState.contactNameOverride)) {
                    call.callState.contactNameOverride = avatarUrl;
                    String url = ContactExtensions.getAvatarUrl(contact);
                    RequestListener imageListener = call.imageListener;
                    GlideUtilsKt.bitmapRequest(call.glideHolder.getRequestManager(), call.context).J(url).I(imageListener).O();
                    break;
                }
                break;
            default:
                call.logger.error((Throwable) obj, null);
                break;
        }
    }
}
