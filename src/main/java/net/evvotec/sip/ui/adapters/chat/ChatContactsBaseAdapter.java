package net.evvotec.sip.ui.adapters.chat;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.MvpDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;

/**
 * A list of chat contacts, keyed by jid, for adapters that may hold presenters of their own: their
 * MVP delegate is a child of the screen's, so their presenters live as long as the screen's.
 */
public abstract class ChatContactsBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<UiChannelContact> contacts = new ArrayList<>();
    private final MvpDelegate<?> parentDelegate;
    private MvpDelegate<ChatContactsBaseAdapter<VH>> mvpDelegate;

    protected ChatContactsBaseAdapter(MvpDelegate<?> parentDelegate) {
        this.parentDelegate = parentDelegate;
        getMvpDelegate().onCreate();
    }

    public MvpDelegate<ChatContactsBaseAdapter<VH>> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
            mvpDelegate.setParentDelegate(parentDelegate, String.valueOf(System.identityHashCode(this)));
        }
        return mvpDelegate;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /** Shows the given contacts in their order, moving only the rows that changed. */
    public void updateContacts(Collection<UiChannelContact> newContacts) {
        List<UiChannelContact> oldContacts = new ArrayList<>(contacts);
        List<UiChannelContact> updated = new ArrayList<>(newContacts);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldContacts.size();
            }

            @Override
            public int getNewListSize() {
                return updated.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldContacts.get(oldPosition).getJid().equals(updated.get(newPosition).getJid());
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldContacts.get(oldPosition).equals(updated.get(newPosition));
            }
        });
        contacts.clear();
        contacts.addAll(updated);
        diff.dispatchUpdatesTo(this);
    }

    /** Adds the contact at the end unless one with its jid is already shown. */
    public void addContact(UiChannelContact contact) {
        if (getContactPosition(contact.getJid()) < 0) {
            contacts.add(contact);
            notifyItemInserted(contacts.size() - 1);
        }
    }

    public void removeContact(String jid) {
        int index = getContactPosition(jid);
        if (index >= 0) {
            contacts.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** The row of the contact with this jid, or -1. */
    public int getContactPosition(String jid) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getJid().equals(jid)) {
                return i;
            }
        }
        return -1;
    }
}
