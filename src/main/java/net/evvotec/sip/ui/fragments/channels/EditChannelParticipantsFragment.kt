/*
 * Shows a screen for picking channel participants: a horizontal strip of provisionally chosen
 * contacts, a searchable contact list and an add button in the action bar. Input goes to the
 * presenter. A tap in either list calls changeContactProvisioningState, search edits are pushed
 * into searchQuerySubject, and the menu button calls onSaveBtnClick. The presenter answers through
 * the view interface methods, which fill, mark and refresh the two adapters and toggle the button.
 * Dependencies are injected through the manage-chat component before the presenter exists, because
 * the generated binder reads them from this fragment.
 */
package net.evvotec.sip.ui.fragments.channels

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentEditChatParticipantsBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.adapters.chat.ChatProvisionalContactsAvatarsAdapter
import net.evvotec.sip.ui.adapters.chat.ChatSearchContactsAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.presenters.EditChannelParticipantsPresenter
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions
import net.evvotec.sip.ui.mvp.views.IEditChannelParticipantsView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class EditChannelParticipantsFragment : BaseFragment(), IEditChannelParticipantsView {
    @Inject
    lateinit var manageChatParticipantsScreenTransitions: ManageChatParticipantsScreenTransitions

    @Inject
    lateinit var manageChatInteractor: IManageChatInteractor

    @Inject
    lateinit var uiChannelContactMapper: UiChannelContactMapper

    @InjectPresenter
    lateinit var editChanelParticipantsPresenter: EditChannelParticipantsPresenter

    /**
     * Assigned in onCreateView; reading it before then throws, since it is lateinit.
     */
    private lateinit var binding: FragmentEditChatParticipantsBinding

    /**
     * Both adapters stay null until onViewReady, so any view callback that arrives earlier is
     * ignored by the safe calls below.
     */
    private var provisionalContactsAdapter: ChatProvisionalContactsAvatarsAdapter? = null
    private var searchContactsAdapter: ChatSearchContactsAdapter? = null

    private var addMenuItem: MenuItem? = null
    /**
     * Holds the last state given to setSaveBtnEnabled so that onPrepareOptionsMenu can apply it to
     * a newly created item; the presenter may set it before the menu exists.
     */
    private var addMenuItemEnabled = false

    private val logger =
        LoggerFactory.createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Messaging)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework would not call onPrepareOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun isInjectionRequired(): Boolean {
        // Injects only when the manage-chat component is found, and returns false otherwise, which
        // leaves the @Inject properties unset.
        return getComponent(ManageChatComponent::class.java)?.let { component ->
            component.injectEditChannelParticipantsFragment(this)
            true
        } ?: false
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        logger.debug(
            "[EditChannelParticipantsFragment.initUi]"
        )

        // Both lists use the same handler: tapping a contact in either list toggles its
        // provisioning state in the presenter, which then calls back the add, remove and selection
        // methods below.
        provisionalContactsAdapter = ChatProvisionalContactsAvatarsAdapter(mvpDelegate) { contact ->
            editChanelParticipantsPresenter.changeContactProvisioningState(contact)
        }

        binding.provisionalContacts.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.provisionalContacts.adapter = provisionalContactsAdapter

        searchContactsAdapter = ChatSearchContactsAdapter(mvpDelegate, userComponent) { contact ->
            editChanelParticipantsPresenter.changeContactProvisioningState(contact)
        }

        binding.contacts.layoutManager = LinearLayoutManager(context)
        binding.contacts.adapter = searchContactsAdapter

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(textToBeChanged: CharSequence?, start: Int, count: Int, after: Int) {
                // Method stub
            }

            override fun onTextChanged(changedText: CharSequence?, start: Int, before: Int, count: Int) {
                // Method stub
            }

            // Each edit emits the whole current text, not the change. A null Editable is sent as
            // an empty string, so the subject never receives null.
            override fun afterTextChanged(changedText: Editable?) {
                val result = changedText?.toString() ?: ""
                editChanelParticipantsPresenter.searchQuerySubject.onNext(result)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        : View {
        binding = FragmentEditChatParticipantsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun closeKeyboard() {
        UIUtils.toggleKeyboard(view, false, false)
    }

    override fun hideProgressDialog() {
        showSavingProgress(null, false)
    }

    override fun setActivityTitle(titleId: Int) {
        super.setActivityTitle(titleId)
    }

    override fun shouldShowProgress(): Boolean {
        // Passes the back action to the presenter and always reports true.
        editChanelParticipantsPresenter.onBackClick()
        return true
    }

    override fun onDestroyView() {
        // The keyboard is closed before super tears down the view, because closeKeyboard works on
        // the view.
        closeKeyboard()
        super.onDestroyView()
    }

    override fun clearSearch() {
        // Clearing the field triggers afterTextChanged, which sends an empty query to the
        // presenter.
        binding.search.text = null
    }

    override fun setProvisionalContactsListVisible(isVisible: Boolean) {
        logger.debug(
            "[EditChannelParticipantsFragment.setProvisionalContactsListVisible]"
        )

        binding.provisionalContacts.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setSearchContacts(contacts: Collection<UiChannelContact>) {
        logger.debug(
            "[EditChannelParticipantsFragment.setSearchContacts]"
        )

        // The "nothing found" label is shown exactly when the list is empty. For example, zero
        // contacts gives VISIBLE and three gives GONE.
        binding.nothingFound.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
        searchContactsAdapter?.updateContacts(contacts)
    }

    override fun markContactsAsDisabled(disabledContactsJids: Collection<String>) {
        logger.debug(
            "[EditChannelParticipantsFragment.markContactsAsDisabled]"
        )

        // Replaces the disabled set and then redraws every row, since any row's state may have
        // changed.
        searchContactsAdapter?.let { adapter ->
            adapter.disabledContacts = disabledContactsJids
            adapter.notifyDataSetChanged()
        }
    }

    override fun markContactsAsSelected(selectedContactsJids: Collection<String>) {
        logger.debug(
            "[EditChannelParticipantsFragment.markContactsAsSelected]"
        )

        // Same approach as above, but for the selected set.
        searchContactsAdapter?.let { adapter ->
            adapter.selectedContacts = selectedContactsJids
            adapter.notifyDataSetChanged()
        }
    }

    override fun addContactToProvisionalList(serverContact: UiChannelContact) {
        logger.debug(
            "[EditChannelParticipantsFragment.addContactToProvisionalList]"
        )

        provisionalContactsAdapter?.addContact(serverContact)
    }

    override fun setProvisionalContacts(contacts: Collection<UiChannelContact>) {
        logger.debug(
            "[EditChannelParticipantsFragment.setProvisionalContacts]"
        )

        provisionalContactsAdapter?.updateContacts(contacts)
    }

    override fun removeContactFromProvisionalList(contactJid: String) {
        logger.debug(
            "[EditChannelParticipantsFragment.removeContactFromProvisionalList]"
        )

        provisionalContactsAdapter?.removeContact(contactJid)
    }

    override fun updateContactSelection(contactJid: String, isSelected: Boolean) {
        logger.debug(
            "[EditChannelParticipantsFragment.updateContactSelection]"
        )

        // Does nothing if the list adapter has not been created yet.
        val adapter = searchContactsAdapter ?: return

        // Changes the shared selected set in place and then redraws only that contact's row, not
        // the whole list.
        if (isSelected) {
            adapter.selectedContacts.add(contactJid)
        } else {
            adapter.selectedContacts.remove(contactJid)
        }

        val position = adapter.getContactPosition(contactJid)
        adapter.notifyItemChanged(position)
    }

    override fun showError(errorTextId: Int) {
        SnackBarHelper(getString(errorTextId), Snackbar.LENGTH_SHORT).show(view)
    }

    override fun showErrorWithArgs(errorTextId: Int, vararg errorMessageArgs: Any?) {
        // The arguments are spread into the string resource's format placeholders.
        SnackBarHelper(getString(errorTextId, *errorMessageArgs), Snackbar.LENGTH_SHORT).show(view)
    }

    override fun showProgressDialog(messageId: Int) {
        updateProgressDialog(
            context,
            messageId,
            true,
            false,
            null
        )
    }

    /**
     * Set add contacts button active state
     *
     * @param isEnabled [Boolean] value
     */
    override fun setSaveBtnEnabled(isEnabled: Boolean) {
        // The item is null until the menu is prepared; the flag below carries the state across
        // that gap.
        addMenuItem?.isEnabled = isEnabled
        addMenuItemEnabled = isEnabled
    }

    override fun showToast(errorTextId: Int) {
        // requireContext throws if the fragment is not attached to a context.
        ToastExt.showToastById(requireContext(), errorTextId, Toast.LENGTH_LONG)
    }

    override fun showToastWithArgs(errorTextId: Int, vararg errorMessageArgs: Any) {
        ToastExt.showToast(
            Toast.LENGTH_LONG,
            requireContext(),
            getString(errorTextId, *errorMessageArgs)
        )
    }

    /**
     * Id 1 is the add item created in onPrepareOptionsMenu; every other id goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        1 -> {
            editChanelParticipantsPresenter.onSaveBtnClick()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        logger.debug(
            "[EditChannelParticipantsFragment.onPrepareOptionsMenu]"
        )
        super.onPrepareOptionsMenu(menu)
        // Clearing first means each preparation rebuilds exactly one add item instead of adding
        // duplicates.
        menu.clear()
        addMenuItem = menu.add(0, 1, 0, R.string.ab_label_add)
            ?.apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        // Reapplies the stored state, because the menu can be rebuilt after setSaveBtnEnabled was
        // called.
        addMenuItem?.isEnabled = addMenuItemEnabled
    }

    companion object {
        fun newInstance(chatJid: String?, isNew: Boolean): EditChannelParticipantsFragment {
            val fragment = EditChannelParticipantsFragment()
            // An invalid jid returns a fragment with no arguments bundle at all.
            if (!JidUtils.isValidJid(chatJid)) return fragment
            val bundle = Bundle()
            // isNew selects the key: "arg_source_chat_jid" when true, "arg_chat_jid" when false.
            val chatJidArgName = if (isNew) {
                "arg_source_chat_jid"
            } else {
                "arg_chat_jid"
            }
            bundle.putString(chatJidArgName, chatJid)
            fragment.arguments = bundle
            return fragment
        }

        const val DEFAULT_INDEX = 0
    }
}
