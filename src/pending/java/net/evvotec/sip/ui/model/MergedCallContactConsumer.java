/*
 * Applies a contact lookup result to one call within a merged call. Kind 0 takes the call state
 * and contact pair built by CallContactPairFunction, copies a changed display name into the call
 * state and rebuilds the merged call's name and info. It then either counts the call as loaded or
 * starts a bitmap request whose completion does the counting, and a null contact counts nothing.
 * Other kinds log the received Throwable.
 */
package net.evvotec.sip.ui.model;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import net.evvotec.sip.domain.extensions.ContactExtensions;
import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.service.CallState;
import net.evvotec.sip.ui.util.GlideUtilsKt;
import net.evvotec.sipdata.utils.TextUtil;

public final class MergedCallContactConsumer implements Consumer {
    public final int kind;
    public final UiMergedCall call;

    public MergedCallContactConsumer(UiMergedCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        UiMergedCall call = this.call;
        switch (kind) {
            case 0:
                Pair pair = (Pair) obj;
                CallState callState = (CallState) pair.getFirst();
                Contact contact = (Contact) pair.getSecond();
                if (contact != null) {
                    String name = contact.getDisplayName();
                    if (!TextUtil.isEmpty(name) && !TextUtil.areEqual(name, callState.cnameOverride)) {
                        callState.cnameOverride = contact.getDisplayName();
                        call.displayName = call.buildDisplayName();
                        call.callInfo = call.buildCallInfo();
                    }
                    String avatarUrl = ContactExtensions.getAvatarUrl(contact);
                    // contactNameOverride holds the last avatar URL requested for this call, so
                    // the same URL is not fetched again.
                    if (TextUtil.isEmpty(avatarUrl) || TextUtil.areEqual(avatarUrl, callState.contactNameOverride)) {
                        // No new image to load: this call's data is complete.
                        int loaded = call.loadedCount + 1;
                        call.loadedCount = loaded;
                        if (loaded == call.calls.size()) {
                            UiCall.ICallDataLoadingListener listener = call.listener;
                            if (listener != null) {
                                listener.onDataLoaded(call);
                                break;
                            }
                        }
                    } else {
                        callState.contactNameOverride = avatarUrl;
                        // The listener is bound to this call state, so the finished image is
                        // cached under its callId.
                        GlideUtilsKt.bitmapRequest(call.glideHolder.getRequestManager(), call.context).J(avatarUrl).I(call.new MergedCallImageLoadingListener(callState)).O();
                    }
                }
                break;
            default:
                call.logger.error((Throwable) obj, null);
                break;
        }
    }
}
