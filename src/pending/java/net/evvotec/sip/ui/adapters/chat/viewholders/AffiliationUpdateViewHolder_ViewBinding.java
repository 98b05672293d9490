/*
 * Binds the text view of an affiliation update chat item as a required TextView, after the base
 * binding has set the optional avatar.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;

public final class AffiliationUpdateViewHolder_ViewBinding extends BaseChatItemViewHolder_ViewBinding {

    public AffiliationUpdateViewHolder_ViewBinding(AffiliationUpdateViewHolder target, View view) {
        super(target, view);
        target.textView = Utils.findRequiredViewAsType(view, R.id.text, "field 'textView'", TextView.class);
    }

}
