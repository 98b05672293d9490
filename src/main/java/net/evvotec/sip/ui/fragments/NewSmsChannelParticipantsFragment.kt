/*
 * Runs the screen for picking the participants of a new SMS channel. The search field's text
 * stream goes to the presenter, which answers through the view methods here. Those methods fill a
 * vertical search list and a horizontal strip of provisional contacts, toggle visibility, and set
 * the state of the one action-bar item. Strip clicks reach the presenter through the adapter
 * lambda. Search-list events reach it through the adapter's callback, which points at the
 * presenter only between onResume and onPause. onViewReady and onResume read the lateinit
 * presenter, so the nested binder must have stored it first.
 */
package net.evvotec.sip.ui.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.jakewharton.rxbinding3.widget.textChanges
import net.intermedia.mobile_callscape.R
import net.evvotec.logger.R as LoggerR
import net.evvotec.sip.databinding.FragmentNewSmsChannelParticipantsBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactEditActivity
import net.evvotec.sip.ui.adapters.smschannel.SmsChannelProvisionalContactsAdapter
import net.evvotec.sip.ui.adapters.smschannel.SmsChannelSearchContactsAdapter
import net.evvotec.sip.ui.dialogs.ItemChooserDialog
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.model.contact.getPhoneTypeLabel
import net.evvotec.sip.ui.mvp.presenters.NewSmsChannelParticipantsPresenter
import net.evvotec.sip.ui.mvp.views.INewSmsChannelParticipantsView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.extensions.coloredText
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.setVisible
import net.evvotec.sipdata.utils.BasePermissionsManager
import net.evvotec.sipdata.utils.phone.PhoneUtils

class NewSmsChannelParticipantsFragment : BaseFragment(), INewSmsChannelParticipantsView {

    /**
     * Ids for the single action-bar item; onOptionsItemSelected sends MENU_NEXT and MENU_CREATE to
     * different presenter calls.
     */
    companion object {
        private const val MENU_NEXT = 1
        private const val MENU_CREATE = 2
    }

    /**
     * Set in createLayoutView. The binding getter throws when this is null, so methods that may
     * run without a view read _binding with safe calls instead.
     */
    private var _binding: FragmentNewSmsChannelParticipantsBinding? = null
    private val binding get() = _binding ?: throw NullPointerException("binding is null")

    internal lateinit var presenter: NewSmsChannelParticipantsPresenter

    /**
     * Both flags are only read by onPrepareOptionsMenu. showNextLabel picks Next over Create, and
     * menuEnabled sets the item's enabled state and title colour.
     */
    private var menuEnabled = false
    private var showNextLabel = false
    private var provisionalContactsAdapter: SmsChannelProvisionalContactsAdapter? = null
    private var searchContactsAdapter: SmsChannelSearchContactsAdapter? = null

    override fun createLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentNewSmsChannelParticipantsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // The presenter takes the raw text-change stream of the search field and does the
        // filtering on its side.
        presenter.listenMessageField(binding.search.textChanges())

        // Whatever item the strip adapter reports is passed straight to the presenter, which
        // decides whether its provisioning state flips.
        provisionalContactsAdapter = SmsChannelProvisionalContactsAdapter { presenter.changeContactProvisioningState(it) }
        binding.provisionalContacts.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = provisionalContactsAdapter
        }

        searchContactsAdapter = SmsChannelSearchContactsAdapter(getComponent(ManageChatComponent::class.java))
        binding.recycleView.apply {
            // The fast-scroll widget is attached to this same list, so it tracks the search
            // results.
            binding.recycleViewFastScroll.setRecyclerView(this)
            layoutManager = LinearLayoutManager(context)
            // With no item animator, the frequent notifyItemChanged and notifyDataSetChanged calls
            // redraw rows without change animations.
            itemAnimator = null
            adapter = searchContactsAdapter
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the callback keeps list events from reaching the presenter while the fragment
        // is paused; onResume sets it again.
        searchContactsAdapter?.callback = null
    }

    override fun onResume() {
        super.onResume()
        searchContactsAdapter?.callback = presenter
    }

    override fun setListVisible(visible: Boolean) {
        binding.recycleView.setVisible(visible)
    }

    override fun setProvisionalContactsVisible(isVisible: Boolean) {
        // The safe call makes this a no-op when no view exists, rather than throwing through
        // binding.
        _binding?.group?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setGroupMembersUnchangeableWarningVisible(isVisible: Boolean) {
        _binding?.textView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setNextAvailable(isEnabled: Boolean) {
        showNextLabel = isEnabled
        // Invalidating makes the system call onPrepareOptionsMenu again, which rebuilds the item
        // from the updated flag.
        invalidateOptionsMenu()
    }

    override fun setMenuItemEnabled(isEnabled: Boolean) {
        menuEnabled = isEnabled
        invalidateOptionsMenu()
    }

    override fun setEmptyViewVisible(visible: Boolean) {
        binding.empty.setVisible(visible)
    }

    override fun setData(contacts: List<UiContact>) {
        searchContactsAdapter?.apply {
            // The current query is copied into the adapter together with the new list, and then
            // every row is redrawn.
            searchQuery = binding.search.text?.toString()
            this.contacts = contacts
            notifyDataSetChanged()
        }
    }

    override fun setProvisionalContacts(provisionalContacts: Collection<ProvisionalSmsChannelContact>) {
        provisionalContactsAdapter?.setContacts(provisionalContacts.toMutableList())
    }

    override fun markContactsAsSelected(provisionalContacts: Collection<ProvisionalSmsChannelContact>) {
        // Replaces the whole selection set and redraws every row. updateContactSelection, by
        // contrast, changes one entry and redraws only its row.
        searchContactsAdapter?.apply {
            selectedContacts.apply {
                clear()
                addAll(provisionalContacts)
            }
            notifyDataSetChanged()
        }
    }

    override fun updateContactSelection(provisionalContact: ProvisionalSmsChannelContact, isSelected: Boolean) {
        searchContactsAdapter?.apply {
            selectedContacts.apply {
                if (isSelected) add(provisionalContact) else remove(provisionalContact)
            }
            // The row to refresh is found by the contact's uri, not by object equality.
            notifyItemChanged(indexOfContact(provisionalContact.uri))
        }
    }

    override fun setSearchText(text: String) {
        binding.search.setText(text)
    }

    override fun clearSearch() {
        _binding?.apply {
            search.setText(null)
        }
    }

    /**
     * Each call forwards to the presenter's back handler, and the result is always true.
     */
    override fun shouldShowProgress(): Boolean {
        presenter.onBackClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isHomeButtonEnabled = true
        // Without this the fragment gets no onPrepareOptionsMenu calls, and the Next or Create
        // item never appears.
        setHasOptionsMenu(true)
    }

    /**
     * Builds one item from the flags. For example, showNextLabel true and menuEnabled false add
     * MENU_NEXT labelled Next, disabled, and coloured with uiTextDisabled. Otherwise the item is
     * MENU_CREATE labelled Create. When enabled, the title is coloured with uiTextLink.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem: MenuItem
        val labelResId: Int
        if (showNextLabel) {
            labelResId = R.string.ab_label_next
            menuItem = menu.add(Menu.NONE, MENU_NEXT, Menu.NONE, labelResId)
        } else {
            labelResId = R.string.ab_label_create
            menuItem = menu.add(Menu.NONE, MENU_CREATE, Menu.NONE, labelResId)
        }
        menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem?.setEnabled(menuEnabled)
        val labelText = getString(labelResId)
        val textColor = ContextUtils.getColorFromAttr(
            requireContext(),
            if (menuEnabled) {
                R.attr.uiTextLink
            } else {
                R.attr.uiTextDisabled
            }
        )
        val label = coloredText(textColor, labelText)
        menuItem.setTitle(label)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_NEXT -> {
                presenter.onNextBtnClick()
                true
            }
            MENU_CREATE -> {
                presenter.onCreateBtnCLick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Removes only the first entry equal to the given contact and notifies that position. If none
     * matches, nothing changes.
     */
    override fun removeProvisionalContact(provisionalContact: ProvisionalSmsChannelContact) {
        provisionalContactsAdapter?.apply {
            for (i in contacts.indices) {
                if (contacts[i] == provisionalContact) {
                    contacts.removeAt(i)
                    notifyItemRemoved(i)
                    return
                }
            }
        }
    }

    /**
     * Keeps the strip sorted by name. The new contact goes before the first greater entry,
     * and after any equal ones. Example: [A, C] plus B inserts at 1; [A, B] plus C appends at 2,
     * which is the old size.
     */
    override fun addProvisionalContact(provisionalContact: ProvisionalSmsChannelContact) {
        provisionalContactsAdapter?.apply {
            var index = 0
            while (index < contacts.size) {
                // compareValues also accepts nulls and ranks null below any value, so a null name
                // in the list never counts as greater.
                if (compareValues(contacts[index].name, provisionalContact.name) > 0) {
                    contacts.add(index, provisionalContact)
                    notifyItemInserted(index)
                    return
                }
                ++index
            }
            contacts.add(provisionalContact)
            // Reached only when no entry is greater, so index has run up to the list size and the
            // insert notification points at the appended row.
            notifyItemInserted(index)
        }
    }

    /**
     * Same as removeProvisionalContact, but it matches on uri, so an entry that is not equal but
     * has the same uri is still removed.
     */
    override fun removeProvisionalContactByUri(contactUri: Uri) {
        provisionalContactsAdapter?.apply {
            for (i in contacts.indices) {
                val contact = contacts[i]
                if (contact.uri == contactUri) {
                    contacts.removeAt(i)
                    notifyItemRemoved(i)
                    return
                }
            }
        }
    }

    override fun removeContactSelection(contactUri: Uri) {
        searchContactsAdapter?.removeContactSelection(contactUri)
    }

    override fun startSmsChat(jid: String) {
        // If the fragment has no activity, no chat is opened.
        activity?.let {
            it.startActivity(ChatActivity.createIntent(context, jid))
        }
    }

    /**
     * Lists each of the contact's phones as its type label plus the formatted number. The chosen
     * phone goes to the presenter together with the contact. Without a context, no dialog is
     * shown.
     */
    override fun showNumberChooserDialog(contact: UiContact) {
        val context: Context = context ?: return
        ItemChooserDialog.Builder<UiPhone>(this).apply {
            config.apply {
                title = getString(R.string.sms_dialog_title)
                items = contact.phones.toList()
                layoutResId = R.layout.list_item_phone_number
                itemBinder = { v, item ->
                    v.findViewById<TextView>(LoggerR.id.text)?.text = getString(
                        R.string.sms_dialog_row,
                        item.getPhoneTypeLabel(context, false),
                        PhoneUtils.formatNumber(item.number)
                    )
                }
            }
        }.show().listener = { phone: UiPhone -> presenter.onPhoneSelected(contact, phone) }
    }

    override fun startContactCreation(number: String) {
        activity?.let {
            it.startActivity(ContactEditActivity.newContactIntent(it, number))
        }
    }

    override fun setPhone(phone: UiPhone?) {
        // Stores the phone, which may be null, and redraws the whole list.
        searchContactsAdapter?.apply {
            this.phone = phone
            notifyDataSetChanged()
        }
    }

    override fun showError(messageRes: Int) {
        SnackBarHelper(getString(messageRes), -1).show(view)
    }

    override fun showFormattedError(messageRes: Int, vararg formatArgs: Any?) {
        SnackBarHelper(getString(messageRes, *formatArgs), -1).show(view)
    }

    override fun showCreateContactError(messageId: Int) {
        ToastExt.showToastById(activity, messageId, 1)
    }

    override fun showRequestContactsPermission(action: BasePermissionsManager.PermissionAction) {
        requestPermission(action)
    }

    /**
     * Supplies the one presenter field for the MVP library. providePresenter builds the presenter
     * from the ManageChatComponent, and bind casts it into the fragment's presenter field.
     */
    class PresentersBinder : PresenterBinder<NewSmsChannelParticipantsFragment>() {

        override fun getPresenterFields(): ArrayList<PresenterField<NewSmsChannelParticipantsFragment>> = arrayListOf(
            presenterBinder()
        )

        inner class presenterBinder : PresenterField<NewSmsChannelParticipantsFragment>(
            "NewSmsChannelParticipantsPresenter",
            PresenterType.WEAK,
            null,
            NewSmsChannelParticipantsPresenter::class.java
        ) {

            override fun providePresenter(delegateView: NewSmsChannelParticipantsFragment): MvpPresenter<*> {
                return NewSmsChannelParticipantsPresenter(
                    delegateView.getComponent(ManageChatComponent::class.java)
                )
            }

            override fun bind(delegateView: NewSmsChannelParticipantsFragment, presenter: MvpPresenter<*>) {
                delegateView.presenter =
                    presenter as NewSmsChannelParticipantsPresenter
            }
        }
    }
}
