/*
 * Sets avatarView for the chat item bindings here, which extend this class and run it first. The
 * lookup is optional, so a layout without the avatar id leaves the field null instead of failing.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;

public class BaseChatItemViewHolder_ViewBinding implements Unbinder {

    public BaseChatItemViewHolder_ViewBinding(BaseChatItemViewHolder target, View view) {
        target.avatarView =
                Utils.findOptionalViewAsType(view, R.id.avatar, "field 'avatarView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
