/*
 * Binds the dots image and the typing text of a user typing chat item onto the holder, after the
 * base binding has set the avatar.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;

public final class UserTypingViewHolder_ViewBinding extends BaseChatItemViewHolder_ViewBinding {

    public UserTypingViewHolder_ViewBinding(UserTypingViewHolder target, View view) {
        super(target, view);

        target.imageView = Utils.c(view, R.id.dots, "field 'imageView'", ImageView.class);
        target.typingText = Utils.c(view, R.id.text, "field 'typingText'", TextView.class);
    }

}
