/*
 * Tracks the calls of a transfer and a transfer state that drives the call info text: 0 shows
 * nothing, 1 shows transferring and 2 shows transferred. startTransfer sets state 1 and starts
 * contact loading for the given calls. Each updateStates call merges fresh call states in, and it
 * moves the transfer to 2 when one update finds exactly two calls gone or in state 1. reset, and
 * an update that leaves no calls outside that case, return the state to 0.
 */
package net.evvotec.sip.ui.model;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.domain.interactors.call.ICallContactsInteractor;
import net.evvotec.sip.service.CallState;

public class UiTransferCall extends UiMergedCall {

    public UiTransferCall(
            Context context,
            ICallContactsInteractor callContactsInteractor,
            UiCall.ICallDataLoadingListener listener,
            RequestManager requestManager) {
        super(context, 1, callContactsInteractor, listener, requestManager);
        this.transferState = 0;
    }

    @Override
    public final void reset() {
        clearState();
        this.calls.clear();
        this.transferState = 0;
    }

    @Override
    public final String getCallInfo() {
        int state = this.transferState;
        Context context = this.context;
        if (state == 1) {
            return context.getString(R.string.call_info_transferring);
        }
        return state != 2 ? "" : context.getString(R.string.call_info_transferred);
    }

    @Override
    public final String getTitle() {
        return this.context.getString(R.string.list_item_transfer_call_title);
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final String getStateDescription(CallState callState) {
        return callState.getDisplayLabel(this.context);
    }

    /**
     * Merges each held call with the update entry that has the same callId. A call missing from
     * the update has ended and is dropped. Returns whether any call is still held.
     */
    @Override
    public final boolean updateStates(List callStates) {
        ArrayList arrayList = new ArrayList();
        // Counts calls that are gone from the update or are in state 1.
        int endedCount = 0;
        for (CallState callState : (List<CallState>) this.calls) {
            long callId = callState.callId;
            CallState updated = null;
            Iterator it = callStates.iterator();
            while (true) {
                if (it.hasNext()) {
                    CallState candidate = (CallState) it.next();
                    if (candidate.callId == callId) {
                        updated = candidate;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (updated == null) {
                endedCount++;
            } else {
                if (updated.state == 1) {
                    endedCount++;
                }
                arrayList.add(callState.mergeWith(updated));
            }
        }
        this.calls = arrayList;
        // Example: while transferring with calls A and B, an update that has A in state 1 but
        // lacks B gives a count of 2 and state 2, with only A kept. If the count is 2 but no calls
        // remain, state 2 stays and the method returns false.
        if (this.transferState == 1 && endedCount == 2) {
            this.transferState = 2;
            this.callInfo = buildCallInfo();
        } else if (arrayList.isEmpty()) {
            this.transferState = 0;
        }
        return !this.calls.isEmpty();
    }

    public final void startTransfer(ArrayList calls) {
        clearState();
        this.transferState = 1;
        // The given list is kept as is, not copied, until updateStates replaces it with a new one,
        // and reset clears whichever list is held.
        this.calls = calls;
        loadContacts();
    }
}
