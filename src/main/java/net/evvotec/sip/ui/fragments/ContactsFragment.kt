/*
 * The presenter drives this view. setContacts flattens a letter-to-contacts map into rows, and the
 * update methods patch a contact, its presence or its counter, then redraw. A single ArrayAdapter
 * over rows draws letter headers with the platform's text row and contacts with the contact
 * search's ViewHolder. Taps go to the presenter or straight to the call and chat screens, and a
 * contact with several numbers gets a chooser first.
 */
package net.evvotec.sip.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.databinding.ViewContactsListItemBinding
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.adapters.contactsearch.ContactsSearchAdapter
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.list.ListContactsFilter
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.ContactsFragmentPresenter
import net.evvotec.sip.ui.mvp.views.IContactsFragmentView
import net.evvotec.sip.utils.ui.setVisible

/**
 * The contacts tab of the main pager: contacts under their first letter, in the rows of the contact
 * search, with a colleague's presence; a tap opens the contact.
 */
class ContactsFragment : BaseFragment(R.layout.fragment_contacts), IContactsFragmentView,
    MainSections.SectionTaggable {

    /** Assigned by ContactsFragment$$PresentersBinder. */
    lateinit var presenter: ContactsFragmentPresenter

    /** Rows in list order: a Char heads a letter, a UiContact is a contact. */
    private val rows = mutableListOf<Any>()
    /**
     * These stay null until onViewReady, so view calls made earlier do nothing.
     */
    private var adapter: ArrayAdapter<Any>? = null
    private var list: ListView? = null
    private var error: TextView? = null
    private var progress: ProgressBar? = null

    /** The presence shown for each colleague, by jid. */
    private val presence = HashMap<String, UiPresenceStatus>()

    /** A row's taps: the contact's card, a call, a chat. */
    private val rowActions = object : ContactsSearchAdapter.IItemActionsListener {
        override fun onItemClick(view: View, item: UiContact) = presenter.onContactClicked(item)
        // Exactly one phone calls at once. Zero or several phones open the chooser, which lists no
        // items when there are none.
        override fun onCallClick(view: View, item: UiContact) =
            if (item.phones.size == 1) startCallActivity(item.phones[0].number, item.displayName.orEmpty()) else startPhoneChooser(item)
        // The jid is what identifies the chat.
        override fun onMessageClick(view: View, item: UiContact) = startChatActivity(item.jid)
        // Runs each time a contact row is drawn, so the presenter can load that contact's details.
        override fun onItemAttached(item: UiContact) = presenter.onItemAttached(item)
        override fun onItemDetached(item: UiContact) = Unit
    }

    override fun getSectionTag(): String = "ContactsFragment"

    override fun onViewReady(view: View, bundle: Bundle?) {
        list = view.findViewById(R.id.contacts_list)
        error = view.findViewById(R.id.contacts_error)
        progress = view.findViewById(R.id.contacts_progress)
        // The adapter wraps the same rows list, so edits to rows show after notifyDataSetChanged.
        adapter = object : ArrayAdapter<Any>(view.context, android.R.layout.simple_list_item_1, rows) {
            // Header rows cannot be clicked or selected.
            override fun isEnabled(position: Int) = rows[position] is UiContact

            override fun getViewTypeCount() = 2

            // Two view types keep header views (0) and contact views (1) from being recycled into
            // each other. For example, rows ['A', Ann] gives types 0 and 1.
            override fun getItemViewType(position: Int) = if (rows[position] is UiContact) 1 else 0

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Header rows fall through to ArrayAdapter's default, which shows the Char as
                // text.
                val contact = rows[position] as? UiContact ?: return super.getView(position, convertView, parent)
                // A recycled contact view carries its holder in its tag, so no new inflation is
                // needed.
                val holder = convertView?.tag as? ContactsSearchAdapter.ViewHolder
                    ?: ContactsSearchAdapter.ViewHolder(ViewContactsListItemBinding.inflate(LayoutInflater.from(parent.context), parent))
                // A colleague with no reported status is shown offline.
                holder.bind(contact, "", null, null, presence[contact.jid] ?: UiPresenceStatus.OFFLINE, rowActions)
                rowActions.onItemAttached(contact)
                return holder.itemView.also { it.tag = holder }
            }
        }.also { list?.adapter = it }
        // Clicks on header rows are ignored by the cast.
        list?.setOnItemClickListener { _, _, position, _ ->
            (rows[position] as? UiContact)?.let(presenter::onContactClicked)
        }
    }

    override fun setErrorViewVisible(visible: Boolean) {
        error?.setVisible(visible)
    }

    override fun setErrorViewText(text: String) {
        error?.text = text
    }

    /**
     * The filter argument is not used here.
     */
    override fun setContacts(contacts: Map<Char, MutableList<UiContact>>, filter: ListContactsFilter) {
        rows.clear()
        // Order follows the map's iteration. For example, {'A': [Ann, Al], 'B': [Bo]} becomes
        // ['A', Ann, Al, 'B', Bo].
        contacts.forEach { (letter, letterContacts) ->
            rows.add(letter)
            rows.addAll(letterContacts)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun setListViewVisible(visible: Boolean) {
        list?.setVisible(visible)
    }

    override fun setListLoading(loading: Boolean) {
        progress?.setVisible(loading)
    }

    /** Puts the updated contact in place of the row holding an equal jid. */
    override fun updateContact(contact: UiContact) {
        // Only the first row with the jid is replaced. If no row matches, the list is just
        // redrawn.
        val index = rows.indexOfFirst { it is UiContact && it.jid == contact.jid }
        if (index >= 0) rows[index] = contact
        adapter?.notifyDataSetChanged()
    }

    override fun updateContactPresence(contact: UiContact, uiPresenceStatus: UiPresenceStatus) {
        // The map is keyed by jid and is not cleared by setContacts, so a status survives a reload
        // of the list.
        presence[contact.jid] = uiPresenceStatus
        adapter?.notifyDataSetChanged()
    }

    override fun updateContactMessagesCount(contact: UiContact, messagesCount: Int) {
        // The count is written into the given object. The row changes only if rows holds that same
        // instance.
        contact.counter = messagesCount
        adapter?.notifyDataSetChanged()
    }

    override fun startContactActivity(uri: Uri) {
        startActivity(ContactCardActivity.createIntent(requireContext(), uri))
    }

    override fun startCallActivity(number: String, contactName: String) {
        startActivity(CallActivity.newIntent(number))
    }

    override fun startChatActivity(number: String) {
        startActivity(ChatActivity.createIntent(context, number))
    }

    override fun startPhoneChooser(contact: UiContact) {
        // Chooser positions match this list, so which picks the number directly.
        val numbers = contact.phones.map { it.number }
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.number_chooser_title_call, contact.displayName))
            .setItems(numbers.toTypedArray()) { _, which -> startCallActivity(numbers[which], contact.displayName.orEmpty()) }
            .show()
    }
}
