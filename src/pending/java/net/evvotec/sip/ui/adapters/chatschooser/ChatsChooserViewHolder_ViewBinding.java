/*
 * Sets the avatar image and name text of a chat chooser row from its item view. Both lookups are
 * required and type-checked, so a missing or mistyped id fails binding.
 */
package net.evvotec.sip.ui.adapters.chatschooser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;

public final class ChatsChooserViewHolder_ViewBinding implements Unbinder {
    public ChatsChooserViewHolder_ViewBinding(ChatsChooserViewHolder viewHolder, View view) {
        viewHolder.mAvatar = Utils.findRequiredViewAsType(view, R.id.contact_icon, "field 'mAvatar'", ImageView.class);
        viewHolder.mName = Utils.findRequiredViewAsType(view, R.id.name, "field 'mName'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
