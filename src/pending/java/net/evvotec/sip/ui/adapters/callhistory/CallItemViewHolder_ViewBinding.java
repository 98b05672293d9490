/*
 * Extends the contact row binding for call history rows. The contact fields are set first through
 * super, then the call type view and the info icon, both as required plain Views.
 */
package net.evvotec.sip.ui.adapters.callhistory;

import android.view.View;

import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.adapters.contacts.ContactItemViewHolder_ViewBinding;

public class CallItemViewHolder_ViewBinding extends ContactItemViewHolder_ViewBinding {
    public CallItemViewHolder_ViewBinding(CallItemViewHolder target, View source) {
        super(target, source);
        target.mCallType = Utils.findRequiredView(source, R.id.call_type, "field 'mCallType'");
        target.mInfoIcon = Utils.findRequiredView(source, R.id.info_icon, "field 'mInfoIcon'");
    }
}
