/*
 * Binds the text view of a subject update chat item as a required TextView, after the base binding
 * has set the optional avatar.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;

public final class SubjectUpdateViewHolder_ViewBinding extends BaseChatItemViewHolder_ViewBinding {

    public SubjectUpdateViewHolder_ViewBinding(SubjectUpdateViewHolder target, View view) {
        super(target, view);
        target.textView = Utils.findRequiredViewAsType(view, R.id.text, "field 'textView'", TextView.class);
    }

}
