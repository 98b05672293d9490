/*
 * Starts a new conversation. Clicks in the contact list go to a MultiplexedCallback, and the
 * options item moves on to channel creation through presenter.screenTransitions.next. The
 * toolbar's back arrow calls onBack, and the SMS row calls onSmsContacts. The presenter is built
 * by providePresenter from the fields injected through ManageChatComponent, so injection has to
 * come first. The presenter then pushes contacts, SMS availability, errors and progress back
 * through INewMessageView, and setSearchContacts does nothing before onViewReady creates the
 * adapter.
 */
package net.evvotec.sip.ui.fragments.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentNewMessageBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.adapters.chat.ChatSearchContactsAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.presenters.NewMessagePresenter
import net.evvotec.sip.ui.mvp.views.INewMessageView
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.io.MultiplexedCallback

/**
 * First step of a new conversation: the contacts to write to, a new channel (the options item),
 * and the way to an SMS conversation while SMS is available.
 */
class NewMessageFragment : BaseFragment(), INewMessageView {
    /**
     * Injected together with the two fields below; providePresenter takes the new-message
     * transitions from it.
     */
    @Inject
    lateinit var manageChannelSmartRouter: ManageChannelSmartRouter

    @Inject
    lateinit var manageChatInteractor: IManageChatInteractor

    @Inject
    lateinit var uiChannelContactMapper: UiChannelContactMapper

    @InjectPresenter
    lateinit var presenter: NewMessagePresenter

    /**
     * Reads the lateinit fields, so it throws if called before isInjectionRequired has injected
     * them; the component is passed on as getComponent returns it, possibly null.
     */
    @ProvidePresenter
    fun providePresenter() = NewMessagePresenter(
        getComponent(ManageChatComponent::class.java),
        manageChannelSmartRouter.newMessageScreenTransitions,
        manageChatInteractor,
        uiChannelContactMapper
    )

    private lateinit var binding: FragmentNewMessageBinding
    private var searchContactsAdapter: ChatSearchContactsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Added once per menu creation without a showAsAction flag, so the item lands in the
        // overflow menu.
        menu.add(Menu.NONE, MENU_ID_NEW_CHANNEL, Menu.NONE, R.string.label_new_channel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item, such as home, is left to the base class.
        if (item.itemId != MENU_ID_NEW_CHANNEL) return super.onOptionsItemSelected(item)
        presenter.screenTransitions.next()
        return true
    }

    override fun isInjectionRequired(): Boolean =
        getComponent(ManageChatComponent::class.java)?.let { it.injectNewMessageFragment(this); true } ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { presenter.screenTransitions.onBack() }
        // A contact click opens the conversation with that contact.
        searchContactsAdapter = ChatSearchContactsAdapter(mvpDelegate, userComponent, MultiplexedCallback(this, 0))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = searchContactsAdapter
        // A tap on binding.layout opens the SMS contacts through the presenter's transitions;
        // binding.group's visibility is set by setSmsEnabled.
        binding.layout.setOnClickListener { presenter.screenTransitions.onSmsContacts() }
    }

    override fun setSearchContacts(contacts: Collection<*>) {
        // The collection is star-typed, so elements that are not UiChannelContact are dropped; a
        // list of three with one other object shows two rows.
        searchContactsAdapter?.updateContacts(contacts.filterIsInstance<UiChannelContact>())
    }

    /** The SMS entry is offered only while SMS is enabled. */
    override fun setSmsEnabled(enabled: Boolean?) {
        // A null value counts as disabled and hides the group.
        binding.group.visibility = if (enabled == true) View.VISIBLE else View.GONE
    }

    override fun showError(messageId: Int) {
        // Nothing is shown once the view is gone, since the snackbar needs a view to attach to.
        view?.let { SnackBarHelper(getString(messageId), Snackbar.LENGTH_SHORT).show(it) }
    }

    override fun showErrorWithArgs(messageId: Int, vararg args: Any?) {
        view?.let { SnackBarHelper(getString(messageId, *args), Snackbar.LENGTH_SHORT).show(it) }
    }

    override fun showProgressDialog(messageId: Int) {
        updateProgressDialog(context, messageId, true, false, null)
    }

    override fun hideProgressDialog() {
        hideProgressDialog(null, false)
    }

    companion object {
        /**
         * Id of the single item added in onCreateOptionsMenu.
         */
        private const val MENU_ID_NEW_CHANNEL = 1
    }
}
