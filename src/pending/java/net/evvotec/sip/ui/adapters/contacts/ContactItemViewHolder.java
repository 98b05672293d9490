/*
 * Holds one contact list row: it loads the avatar from a URL or a drawable resource, shows a
 * message count and presence, and reports whether a new contact differs from the one shown. The
 * avatar view's tag records the last image source, so each loader skips a repeat of the same
 * source, and switching between a URL and a resource always reloads. Of the three constructors,
 * only the inflating one calls ButterKnife.bind here.
 */
package net.evvotec.sip.ui.adapters.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.mvp.model.contact.ContactItem;
import net.evvotec.sip.ui.mvp.model.presence.PresenceListener;
import net.evvotec.sip.ui.mvp.model.presence.PresenceState;
import net.evvotec.sip.ui.widgets.CounterView;
import net.evvotec.sip.ui.widgets.SelectableAvatar;
import net.evvotec.sip.utils.ui.BaseViewHolder;
import net.evvotec.sip.utils.ui.ViewHolderListener;
import net.evvotec.sipdata.utils.StringUtils2;

public class ContactItemViewHolder extends BaseViewHolder implements PresenceListener {

    @BindView(R.id.name)
    public TextView mTitle;

    @BindView(R.id.details)
    public TextView mSubtitle;

    @BindView(R.id.call_button)
    public View mCallButton;

    @BindView(R.id.message_button)
    public View mMessageButton;

    @BindView(R.id.message_counter)
    public CounterView mMessageCounter;

    @BindView(R.id.contact_presence_icon)
    public ImageView mContactPresenceIcon;

    @BindView(R.id.contactIcon)
    protected SelectableAvatar mContactIcon;

    @BindView(R.id.title_divider)
    View mTitleDivider;

    @BindView(R.id.title_text_layout)
    View mTitleLayout;

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.button_all)
    View mTitleButtonAll;

    @BindView(R.id.button_conf_bridges)
    View mTitleButtonConfBridges;

    /**
     * contact and contactId hold the last contact accepted by updateContact; contactId is 0 while
     * no contact is stored.
     */
    private ContactItem contact;

    private int contactId;

    public ContactItemViewHolder(View itemView) {
        super(itemView, null);
    }

    public ContactItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.view_contacts_list_item, parent, false), null);
        ButterKnife.bind(this, this.itemView);
    }

    public ContactItemViewHolder(View itemView, ViewHolderListener listener) {
        super(itemView, listener);
    }

    /**
     * Reloads only when url differs from the tag, where a null url matches only a null tag. The
     * tag is set before displayImage, so a repeat call is skipped. Example: tag "a" with url "a"
     * skips; tag Integer 7 with url "a" reloads.
     */
    public void loadAvatar(ImageLoader imageLoader, DisplayImageOptions options, String url) {
        if (url == null ? mContactIcon.getTag() != null : !url.equals(mContactIcon.getTag())) {
            imageLoader.a(mContactIcon);
            mContactIcon.setTag(url);
            imageLoader.displayImage(url, mContactIcon, options);
        }
    }

    /**
     * A String tag left by loadAvatar, or a null tag, fails the Integer check and forces a reload;
     * an equal resource id skips it.
     */
    public void loadAvatarResource(ImageLoader imageLoader, int resId) {
        if (!(mContactIcon.getTag() instanceof Integer) || ((Integer) mContactIcon.getTag()).intValue() != resId) {
            imageLoader.a(mContactIcon);
            mContactIcon.setTag(Integer.valueOf(resId));
            mContactIcon.setImageResource(resId);
        }
    }

    /**
     * Stores newContact and returns true when nothing is stored, newContact is null, the id
     * differs, or StringUtils2.areEqual finds the names unequal; a null newContact resets
     * contactId to 0. Example: stored id 3 named Ann and new id 3 named Ann returns false.
     */
    public boolean updateContact(ContactItem newContact) {
        if (contact == null || newContact == null || contactId != newContact.getId() ||
                !StringUtils2.areEqual((CharSequence) contact.getName(), (CharSequence) newContact.getName())) {
            contactId = newContact != null ? newContact.getId() : 0;
            contact = newContact;
            return true;
        }
        return false;
    }

    /**
     * mMessageButton comes from plain findViewById in the binding, so it is null in layouts
     * without message_button. The button is selected only for counts above zero, so 0 clears it.
     */
    public void setMessageCount(int counter) {
        if (mMessageButton != null) {
            mMessageButton.setSelected(counter > 0);
        }
        if (mMessageCounter != null) {
            mMessageCounter.setCounter(counter);
        }
    }

    /**
     * May return null, since the binding looks up call_button with plain findViewById.
     */
    public View getCallButton() {
        return mCallButton;
    }

    public View getRootView() {
        return itemView;
    }

    public View getMessageButton() {
        return mMessageButton;
    }

    /**
     * presence must be non-null; the icon view itself is not null-checked.
     */
    @Override
    public void setPresence(PresenceState presence) {
        mContactPresenceIcon.setImageResource(presence.getIconRes());
        mContactPresenceIcon.setContentDescription(mContactPresenceIcon.getResources().getString(
                presence.getDescriptionRes()));
    }
}
