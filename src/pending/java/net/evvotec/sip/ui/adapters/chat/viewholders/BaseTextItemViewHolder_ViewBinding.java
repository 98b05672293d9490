/*
 * Binds the reply container, message text and background container of a text chat item onto the
 * holder, after the base binding has set the avatar.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.ReplyContentView;

public class BaseTextItemViewHolder_ViewBinding extends BaseChatItemViewHolder_ViewBinding {

    public BaseTextItemViewHolder_ViewBinding(BaseTextItemViewHolder target, View view) {

        super(target, view);
        target.replyContainerView =
                Utils.c(view, R.id.reply_container, "field 'replyContainerView'", ReplyContentView.class);
        target.textView =
                Utils.c(view, R.id.text, "field 'textView'", TextView.class);
        // bg_container is a required lookup, so a text item layout without it fails to bind.
        target.backgroundContainer =
                Utils.findRequiredView(view, R.id.bg_container, "field 'backgroundContainer'");
    }
}
