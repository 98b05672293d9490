/*
 * Shows the contacts chosen so far as a row of avatars, each with a short name and a delete
 * button. Rows come from the contacts list held by the base adapter: onCreateViewHolder inflates
 * and checks the item layout, and onBindViewHolder fills it in. A tap on the delete button only
 * forwards that contact's jid to the listener given at construction, which decides what happens
 * next.
 */
package net.evvotec.sip.ui.adapters.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.arellomobile.mvp.MvpDelegate;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.databinding.ViewProvisionalContactAvatarListItemBinding;
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;
import net.evvotec.sip.ui.widgets.avatar.AvatarView;
import net.evvotec.sipdata.utils.TextUtil;

public class ChatProvisionalContactsAvatarsAdapter extends ChatContactsBaseAdapter<ChatProvisionalContactsAvatarsAdapter.ViewHolder> {
    /**
     * Called with the jid of the row whose delete button was tapped; this adapter does not remove
     * anything itself.
     */
    public final IDeleteBtnClickListener deleteListener;

    /**
     * Keeps the three views taken from the binding so each bind can reach them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AvatarView avatar;
        public final ImageView deleteButton;
        public final TextView name;

        public ViewHolder(ViewProvisionalContactAvatarListItemBinding binding) {
            super(binding.rootView);
            this.avatar = binding.contactIcon;
            this.name = binding.name;
            this.deleteButton = binding.deleteButton;
        }
    }

    public interface IDeleteBtnClickListener {
        void onDeleteClick(String jid);
    }

    /**
     * The parent MVP delegate goes to the base adapter; the listener is kept for the delete taps.
     */
    public ChatProvisionalContactsAvatarsAdapter(MvpDelegate<?> parentDelegate, IDeleteBtnClickListener deleteListener) {
        super(parentDelegate);
        this.deleteListener = deleteListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The false argument leaves attaching to RecyclerView, which adds item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_provisional_contact_avatar_list_item, parent, false);
        // Id of the first required child view that could not be found
        int missingId = R.id.contactIcon;
        // missingId is advanced before each lookup, so a null result throws naming that child;
        // e.g. if the icon and delete button exist but the name view does not, the message names
        // R.id.name.
        AvatarView contactIcon = (AvatarView) ViewBindings.findChildViewById(view, R.id.contactIcon);
        if (contactIcon != null) {
            missingId = R.id.delete_button;
            ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(view, R.id.delete_button);
            if (deleteButton != null) {
                missingId = R.id.name;
                TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                if (name != null) {
                    // The root is cast to LinearLayout, so the layout root must be one or a
                    // ClassCastException results.
                    ViewProvisionalContactAvatarListItemBinding binding = new ViewProvisionalContactAvatarListItemBinding((LinearLayout) view,
                            contactIcon, deleteButton, name);
                    return new ViewHolder(binding);
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the numeric id into a readable
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // contact is captured by the click lambda below, so a tap reports the jid bound to this
        // holder at that time.
        final UiChannelContact contact = this.contacts.get(position);
        // Only the first word of the display name is shown under the avatar
        CharSequence displayName = contact.getDisplayName();
        String trimmedName;
        // A null name becomes an empty string, so a recycled holder shows no text rather than
        // keeping the previous row's label.
        if (displayName == null) {
            trimmedName = "";
        } else {
            trimmedName = displayName.toString().trim();
        }
        // After trim the first character is never a space, so a space found past index 0 cuts the
        // text: "Ann Lee" shows "Ann", while "Ann" or "" stays unchanged; only the space character
        // splits, not tabs.
        viewHolder.name.setText(!TextUtil.isEmpty(trimmedName) && trimmedName.indexOf(' ') > 0
                ? trimmedName.substring(0, trimmedName.indexOf(' ')) : trimmedName);
        viewHolder.avatar.setAvatar(contact.getAvatarUri(), R.drawable.ic_main_avatar);
        // A new listener replaces the one from the holder's previous row on every bind, so a
        // recycled holder never reports a stale jid.
        viewHolder.deleteButton.setOnClickListener(v -> deleteListener.onDeleteClick(contact.getJid()));
    }
}
