/*
 * Lets the user pick channel participants. Text typed in the search field is pushed into the
 * presenter's query subject. A tap on a contact, in the search list or in the horizontal avatar
 * strip, sends that contact's jid to presenter.changeContactProvisioningState. The presenter
 * answers through the INewChannelParticipantsView callbacks, which refill the two adapters, mark
 * rows as selected or disabled and show or hide the strip. Both adapters exist only from
 * onViewReady on, so adapter callbacks that arrive earlier change nothing; the binding-based
 * callbacks need onCreateView to have run.
 */
package net.evvotec.sip.ui.fragments.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentNewChannelParticipantsBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.adapters.chat.ChatProvisionalContactsAvatarsAdapter
import net.evvotec.sip.ui.adapters.chat.ChatSearchContactsAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.presenters.NewChannelParticipantsPresenter
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions
import net.evvotec.sip.ui.mvp.views.INewChannelParticipantsView
import net.evvotec.sip.ui.widgets.SnackBarHelper

/**
 * Last step of creating a channel: the user picks its participants from a searchable contact list
 * (picked ones also show as a strip of avatars) and creates the channel.
 */
class NewChannelParticipantsFragment : BaseFragment(), INewChannelParticipantsView {
    /**
     * Filled by isInjectionRequired through ManageChatComponent; being lateinit, reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var manageChatParticipantsScreenTransitions: ManageChatParticipantsScreenTransitions

    @Inject
    lateinit var manageChatInteractor: IManageChatInteractor

    @Inject
    lateinit var uiChannelContactMapper: UiChannelContactMapper

    /**
     * Assigned by the MVP library's presenter binding; the listeners set up in onViewReady and the
     * menu handler read it, so it must be bound before the view is ready.
     */
    @InjectPresenter
    lateinit var presenter: NewChannelParticipantsPresenter

    /**
     * Set in onCreateView; clearSearch, setProvisionalContactsListVisible and the search listener
     * use it, so they must not run before the view is created.
     */
    private lateinit var binding: FragmentNewChannelParticipantsBinding
    /**
     * Null until onViewReady creates it; every view callback reaches the adapters through ?., so
     * presenter calls that arrive earlier are ignored.
     */
    private var provisionalContactsAdapter: ChatProvisionalContactsAvatarsAdapter? = null
    private var searchContactsAdapter: ChatSearchContactsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment gets no onPrepareOptionsMenu or onOptionsItemSelected calls,
        // and the Create action would not appear.
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    /**
     * Returns true only after ManageChatComponent is found and has injected the three fields; with
     * no component it returns false and nothing is injected.
     */
    override fun isInjectionRequired(): Boolean =
        getComponent(ManageChatComponent::class.java)?.let { it.injectNewChannelParticipantsFragment(this); true } ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment system adds the returned root to the
        // container itself.
        binding = FragmentNewChannelParticipantsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Both lists hand a tapped contact's jid to the same presenter call, so a tap in the strip
        // and a tap in the search list are handled the same way.
        provisionalContactsAdapter = ChatProvisionalContactsAvatarsAdapter(mvpDelegate) { jid ->
            presenter.changeContactProvisioningState(jid)
        }
        binding.selectedList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.selectedList.adapter = provisionalContactsAdapter
        searchContactsAdapter = ChatSearchContactsAdapter(mvpDelegate, userComponent) { jid ->
            presenter.changeContactProvisioningState(jid)
        }
        binding.participantsList.layoutManager = LinearLayoutManager(context)
        binding.participantsList.adapter = searchContactsAdapter
        // A null Editable is sent as an empty string, so the subject gets a value for every text
        // change, including when the field is cleared.
        binding.searchInput.doAfterTextChanged { presenter.searchQuerySubject.onNext(it?.toString() ?: "") }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // onPrepareOptionsMenu runs each time the menu is invalidated; clearing first keeps
        // exactly one Create item instead of adding another on every pass.
        menu.clear()
        menu.add(0, CREATE_ITEM_ID, 0, R.string.ab_label_create).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * Returns true for Create to mark the click as handled; every other id, including the home
     * button, goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        CREATE_ITEM_ID -> {
            presenter.onCreateBtnClick()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun clearSearch() {
        // Setting the text to null also fires the doAfterTextChanged listener, which pushes an
        // empty query to the presenter.
        binding.searchInput.text = null
    }

    override fun hideProgressDialog() {
        hideProgressDialog(null, false)
    }

    override fun showProgressDialog(messageId: Int) {
        updateProgressDialog(context, messageId, true, false, null)
    }

    override fun markContactsAsDisabled(contacts: Collection<UiChannelContact>) {
        searchContactsAdapter?.let {
            // The disabled jids are replaced as a whole and every row is rebound.
            it.disabledContacts = contacts.map(UiChannelContact::jid)
            it.notifyDataSetChanged()
        }
    }

    override fun markContactsAsSelected(contacts: Collection<UiChannelContact>) {
        searchContactsAdapter?.let {
            // A fresh HashSet replaces the previous selection; it has to be mutable because
            // updateContactSelection adds and removes jids in it in place.
            it.selectedContacts = contacts.mapTo(HashSet(), UiChannelContact::jid)
            it.notifyDataSetChanged()
        }
    }

    override fun addContactToProvisionalList(uiChannelContact: UiChannelContact) {
        provisionalContactsAdapter?.addContact(uiChannelContact)
    }

    override fun removeContactFromProvisionalList(contactName: String) {
        provisionalContactsAdapter?.removeContact(contactName)
    }

    override fun setProvisionalContacts(contacts: Collection<UiChannelContact>) {
        provisionalContactsAdapter?.updateContacts(contacts)
    }

    override fun setProvisionalContactsListVisible(visibility: Boolean) {
        // The strip's views are shown or hidden together through binding.group.
        binding.group.isVisible = visibility
    }

    override fun setSearchContacts(contacts: Collection<UiChannelContact>) {
        searchContactsAdapter?.updateContacts(contacts)
    }

    override fun updateContactSelection(phoneNumberJid: String, selectionState: Boolean) {
        // Before onViewReady there is no adapter and the update is dropped.
        val adapter = searchContactsAdapter ?: return
        // Being a set, adding a jid that is already selected, or removing one that is not, leaves
        // it unchanged; the row is rebound either way.
        if (selectionState) adapter.selectedContacts.add(phoneNumberJid) else adapter.selectedContacts.remove(phoneNumberJid)
        // Only the changed row is rebound, found by its jid, instead of the whole list as in
        // markContactsAsSelected.
        adapter.notifyItemChanged(adapter.getContactPosition(phoneNumberJid))
    }

    override fun showError(messageId: Int) {
        // A short snackbar on the fragment's root view; showErrorWithArgs below does the same with
        // the arguments spread into the string.
        SnackBarHelper(getString(messageId), Snackbar.LENGTH_SHORT).show(view)
    }

    override fun showErrorWithArgs(messageId: Int, vararg args: Any?) {
        SnackBarHelper(getString(messageId, *args), Snackbar.LENGTH_SHORT).show(view)
    }

    override fun setActivityTitle(titleId: Int) {
        super.setActivityTitle(titleId)
    }

    companion object {
        /**
         * Id of the one item this fragment adds to the options menu, checked in
         * onOptionsItemSelected.
         */
        private const val CREATE_ITEM_ID = 1
    }
}
