/*
 * Binds a contact row's views onto ContactItemViewHolder, and CallItemViewHolder_ViewBinding
 * extends it and runs it first. The title divider, title layout, both title buttons, call_button
 * and message_button use plain findViewById, so each is null when the inflated layout lacks its
 * id.
 */
package net.evvotec.sip.ui.adapters.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.CounterView;
import net.evvotec.sip.ui.widgets.SelectableAvatar;

public class ContactItemViewHolder_ViewBinding implements Unbinder {
    public ContactItemViewHolder_ViewBinding(ContactItemViewHolder target, View source) {
        target.mTitleDivider = source.findViewById(R.id.title_divider);
        target.mTitleLayout = source.findViewById(R.id.title_text_layout);
        target.mTitleText = Utils.b(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleButtonAll = source.findViewById(R.id.button_all);
        target.mTitleButtonConfBridges = source.findViewById(R.id.button_conf_bridges);
        target.mContactIcon = Utils.c(source, R.id.contactIcon, "field 'mContactIcon'", SelectableAvatar.class);
        target.mTitle = Utils.c(source, R.id.name, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.c(source, R.id.details, "field 'mSubtitle'", TextView.class);
        target.mCallButton = source.findViewById(R.id.call_button);
        target.mMessageButton = source.findViewById(R.id.message_button);
        target.mMessageCounter = Utils.a(source.findViewById(R.id.message_counter), R.id.message_counter, "field 'mMessageCounter'", CounterView.class);
        target.mContactPresenceIcon = Utils.c(source, R.id.contact_presence_icon, "field 'mContactPresenceIcon'", ImageView.class);
    }

    /**
     * unbind clears none of the fields, so the holder keeps its views afterward.
     */
    public void unbind() {
    }
}
