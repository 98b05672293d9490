/*
 * Lists contacts for a chat search, each row with avatar, name, details and optional presence, and
 * reports the jid of an enabled row when it is tapped. Rows come from the base adapter's contacts
 * list; the public jid collections disabledContacts and selectedContacts decide on each bind
 * whether a row is greyed out, highlighted or clickable. Presence is requested only while
 * presenceEnabled is true, through the presenter that the presenter binder places in the presenter
 * field.
 */
package net.evvotec.sip.ui.adapters.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.arellomobile.mvp.MvpDelegate;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.databinding.ViewChatContactListItemBinding;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;
import net.evvotec.sip.ui.mvp.model.presence.IPresenceViewHolder;
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus;
import net.evvotec.sip.ui.mvp.presenters.PresenceListPresenter;
import net.evvotec.sip.ui.mvp.views.IPresenceListView;
import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView;

public class ChatSearchContactsAdapter extends ChatContactsBaseAdapter<ChatSearchContactsAdapter.ViewHolder> implements IPresenceListView {
    /**
     * Filled by the presenter binder's bind; null until then and only used when presenceEnabled is
     * true.
     */
    public PresenceListPresenter presenter;
    public final IContactClickListener contactClickListener;
    /**
     * Jids whose rows are shown disabled and not clickable; empty by default and checked before
     * selectedContacts, so a jid in both shows as disabled.
     */
    public Collection<String> disabledContacts = Collections.emptySet();
    /**
     * Jids whose enabled rows are shown activated.
     */
    public Collection<String> selectedContacts = new HashSet();
    /**
     * Read when a holder is created, to show or hide its presence view, and on every bind, to
     * decide whether to request presence; changing it later does not change holders already
     * created.
     */
    public boolean presenceEnabled;

    public static class ViewHolder extends RecyclerView.ViewHolder implements IPresenceViewHolder {
        public final SelectableAvatarWithPresenceView avatar;
        public final TextView details;
        public final TextView name;

        /**
         * Name and details views come from the binding; presence visibility is fixed here from the
         * flag value passed at creation.
         */
        public ViewHolder(ViewChatContactListItemBinding binding, Boolean buddyListPresence) {
            super(binding.rootLayout);
            this.avatar = binding.avatarView;
            this.name = binding.statusText;
            this.details = binding.nameText;
            View deleteButton = binding.avatarIcon;
            ProgressBar deletionProgress = binding.progressBar;
            // These two views of the shared item layout are hidden in every row; only avatar, name
            // and details are shown.
            deleteButton.setVisibility(View.GONE);
            deletionProgress.setVisibility(View.GONE);
            if (buddyListPresence.booleanValue()) {
                this.avatar.getAvatarWithPresence().getPresenceView().setVisibility(View.VISIBLE);
            } else {
                this.avatar.hidePresence();
            }
        }

        @Override // net.evvotec.sip.ui.mvp.model.presence.IPresenceViewHolder
        public final void onPresenceChanged(UiPresenceStatus presence) {
            this.avatar.setPresence(presence);
            this.avatar.setPresenceDescription(this.itemView.getResources().getString(presence.getDescriptionRes()));
        }
    }

    public interface IContactClickListener {
        void onContactClick(String jid);
    }

    public ChatSearchContactsAdapter(MvpDelegate<?> parentDelegate, UserComponent userComponent, IContactClickListener contactClickListener) {
        super(parentDelegate);
        // presenceEnabled ends up false, so presence stays off until a caller sets it to true.
        this.presenceEnabled = true;
        this.presenceEnabled = false;
        this.presenter = null;
        this.contactClickListener = contactClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chat_contact_list_item, parent, false);
        // Id of the first required child view that could not be found
        int missingId = R.id.delete_button;
        // Five children are checked in order: delete button, progress, details, avatar, name; e.g.
        // a missing details view throws naming R.id.details.
        ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(view, R.id.delete_button);
        if (deleteButton != null) {
            missingId = R.id.deletion_progress;
            ProgressBar deletionProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.deletion_progress);
            if (deletionProgress != null) {
                missingId = R.id.details;
                TextView details = (TextView) ViewBindings.findChildViewById(view, R.id.details);
                if (details != null) {
                    missingId = R.id.layoutAvatar;
                    SelectableAvatarWithPresenceView layoutAvatar = (SelectableAvatarWithPresenceView) ViewBindings.findChildViewById(view, R.id.layoutAvatar);
                    if (layoutAvatar != null) {
                        missingId = R.id.name;
                        TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                        if (name != null) {
                            // The root is cast to LinearLayout, so the layout root must be one.
                            ViewChatContactListItemBinding binding = new ViewChatContactListItemBinding((LinearLayout) view,
                                    deleteButton, deletionProgress, details, layoutAvatar, name);
                            // The current presenceEnabled is passed so the holder shows or hides
                            // presence to match.
                            return new ViewHolder(binding, Boolean.valueOf(this.presenceEnabled));
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the id is turned into a readable name for the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        UiChannelContact contact = this.contacts.get(position);
        viewHolder.name.setText(contact.getDisplayName());
        viewHolder.details.setText(contact.getDetails());
        viewHolder.avatar.setAvatar(contact.getAvatarUri(), R.drawable.ic_main_avatar);
        // The holder and the contact's jid go to the presenter only when presence is on.
        if (this.presenceEnabled) {
            this.presenter.bindPresence(viewHolder, contact.getJid());
        }
        // Disabled wins over selected: the row is deactivated and disabled, the avatar activated
        // but disabled, and the click listener removed so taps do nothing.
        if (this.disabledContacts.contains(contact.getJid())) {
            viewHolder.itemView.setActivated(false);
            viewHolder.itemView.setEnabled(false);
            viewHolder.avatar.setActivated(true);
            viewHolder.avatar.setEnabled(false);
            viewHolder.itemView.setOnClickListener(null);
        } else {
            // Every state is set again in both branches because holders are reused; e.g. a holder
            // last bound to a disabled row is re-enabled and gets a listener back here.
            if (this.selectedContacts.contains(contact.getJid())) {
                viewHolder.itemView.setActivated(true);
                viewHolder.avatar.setActivated(true);
            } else {
                viewHolder.itemView.setActivated(false);
                viewHolder.avatar.setActivated(false);
            }
            viewHolder.itemView.setEnabled(true);
            viewHolder.avatar.setEnabled(true);
            // The lambda captures this row's contact, so a tap reports that jid.
            viewHolder.itemView.setOnClickListener(v -> this.contactClickListener.onContactClick(contact.getJid()));
        }
    }
}
