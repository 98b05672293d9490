/*
 * Holds one call history row that reuses the contact row's views and adds a call type view and an
 * info icon. It tracks which call record it shows so that an unchanged record can be detected.
 */
package net.evvotec.sip.ui.adapters.callhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.adapters.contacts.ContactItemViewHolder;
import net.evvotec.sipdata.models.CallRecord;

public class CallItemViewHolder extends ContactItemViewHolder {

    @BindView(R.id.call_type)
    public View mCallType;

    @BindView(R.id.info_icon)
    public View mInfoIcon;

    private CallRecord callItem;

    CallItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.view_calls_list_item, parent, false));
        // The View-only super constructor calls no binding, so this bind fills both the inherited
        // contact fields and the two fields declared here.
        ButterKnife.bind(this, this.itemView);

    }


    /**
     * Returns false only when a record is already stored and the new one has the same id and
     * contact number; otherwise stores newCall, even null, and returns true. Example: stored id 5
     * with number 100 and new id 5 with number 100 gives false, while number 200 gives true.
     */
    public boolean updateCall(CallRecord newCall) {
        if (callItem != null && newCall != null && callItem.getId() == newCall.getId()
                && callItem.getContact().number.equals(newCall.getContact().number)) {
            return false;
        }
        callItem = newCall;
        return true;
    }

    @Override
    public View getCallButton() {
        return this.itemView;
    }

    @Override
    public View getRootView() {
        return mInfoIcon;
    }

}
