/*
 * Shows a searchable list of SMS recipients and sends the user's input to
 * SearchSmsRecipientsPresenter, which drives the screen through the ISearchSmsView methods. The
 * layout binding is created in createLayoutView and must exist before onViewReady runs.
 * onViewReady hands the search field's text changes to the presenter, then builds the adapter and
 * the RecyclerView. Results come back through setData and setPhone, which update the shared
 * adapter and redraw every row. The adapter's callback points at the presenter only between
 * onResume and onPause, so row taps reach the presenter only while the screen is resumed.
 */
package net.evvotec.sip.ui.fragments

import com.jakewharton.rxbinding3.widget.textChanges
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentContactsSearchBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactEditActivity
import net.evvotec.sip.ui.adapters.contacts.SmsContactsAdapter
import net.evvotec.sip.ui.dialogs.ItemChooserDialog
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.model.contact.getPhoneTypeLabel
import net.evvotec.sip.ui.mvp.presenters.SearchSmsRecipientsPresenter
import net.evvotec.sip.ui.mvp.views.ISearchSmsView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sip.utils.ui.setVisible
import net.evvotec.sipdata.utils.BasePermissionsManager
import net.evvotec.sipdata.utils.phone.PhoneUtils

class SearchSmsContactsFragment : BaseFragment(), ISearchSmsView {

    /**
     * Set in createLayoutView and read through getBinding, which throws while it is still null.
     */
    private var binding: FragmentContactsSearchBinding? = null
    lateinit var presenter: SearchSmsRecipientsPresenter
    /**
     * Created in onViewReady; until then setData and setPhone skip their updates because of the
     * safe call.
     */
    var adapter: SmsContactsAdapter? = null

    override fun createLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        val newBinding = FragmentContactsSearchBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun showError(errorId: Int) {
        SnackBarHelper(getString(errorId), Snackbar.LENGTH_SHORT).show(view)
    }

    override fun showFormattedError(errorId: Int, vararg formatArgs: Any?) {
        SnackBarHelper(getString(errorId, *formatArgs), Snackbar.LENGTH_SHORT).show(view)
    }

    /**
     * filterIsInstance drops every element that is not a UiContact, so a list of [contact, null,
     * "x"] shows one row. The current search text goes to the adapter with the list, and
     * notifyDataSetChanged redraws every row.
     */
    override fun setData(contacts: List<*>) {
        adapter?.apply {
            query = getBinding().search.text?.toString()
            this.contacts = contacts.filterIsInstance<UiContact>()
            notifyDataSetChanged()
        }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Gives the presenter a stream of the search field's text; text set in setSearchText also
        // goes through this stream.
        presenter.observeSearchQuery(getBinding().search.textChanges())
        val component: ManageChatComponent = getComponent(ManageChatComponent::class.java)
        adapter = SmsContactsAdapter(component, true)
        // Connects the fast-scroll widget to the same RecyclerView that gets the adapter below.
        getBinding().recycleViewFastScroll.setRecyclerView(getBinding().recycleView)
        getBinding().recycleView.apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, the full refreshes from setData and setPhone redraw rows
            // without change animations.
            itemAnimator = null
            adapter = this@SearchSmsContactsFragment.adapter
        }
    }

    override fun setListVisible(isVisible: Boolean) {
        getBinding().recycleView.setVisible(isVisible)
    }

    override fun setEmptyViewVisible(isVisible: Boolean) {
        getBinding().empty.setVisible(isVisible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isHomeButtonEnabled = true
        setHasOptionsMenu(true)
    }

    /**
     * Navigates back through the presenter's screen transitions, then returns true in every case.
     */
    override fun shouldShowProgress(): Boolean {
        presenter.smsContactsScreenTransitions.onBack()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard and detaches the presenter from the adapter, so row taps while paused
        // are not forwarded; onResume attaches it again.
        UIUtils.toggleKeyboard(getBinding().search, false, false)
        adapter?.callback = null
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested before the keyboard is shown, so typing goes to the search field.
        getBinding().search.requestFocus()
        UIUtils.toggleKeyboard(getBinding().search, true, false)
        adapter?.callback = presenter
    }

    /**
     * Gives the adapter the phone that all rows use and redraws them; a null phone is passed on
     * unchanged.
     */
    override fun setPhone(phone: UiPhone?) {
        adapter?.apply {
            this.phone = phone
            notifyDataSetChanged()
        }
    }

    /**
     * Nothing is shown when the fragment has no context. The number chosen in the dialog goes to
     * the presenter.
     */
    override fun showNumberChooserDialog(tag: String, phones: Collection<UiPhone>) {
        context?.let { context ->
            ItemChooserDialog.Builder<UiPhone>(this@SearchSmsContactsFragment).apply {
                config.title = getString(R.string.sms_dialog_title)
                config.items = phones.toList()
                config.layoutResId = R.layout.list_item_phone_number
                // Each row's text joins the phone's type label and its formatted number through
                // the sms_dialog_row format; a row layout without that text view is left as
                // inflated.
                config.itemBinder = { view, phone ->
                    view.findViewById<TextView>(net.evvotec.logger.R.id.text)?.run {
                        text = getString(
                            R.string.sms_dialog_row,
                            phone.getPhoneTypeLabel(context, false),
                            PhoneUtils.formatNumber(phone.number))
                    }
                }
                // The listener is attached to the dialog returned by show(), and the chosen phone
                // goes to presenter.onPhoneSelected.
                show().listener = ItemChooserDialog.IItemChooseListener { phone -> presenter.onPhoneSelected(phone) }
            }
        }
    }

    override fun showCreateContactError(resId: Int) {
        ToastExt.showToastById(activity, resId, Toast.LENGTH_LONG)
    }

    /**
     * The number is put into the contact editor's intent; nothing starts when the fragment has no
     * activity.
     */
    override fun startContactCreation(number: String) {
        activity?.run {
            startActivity(ContactEditActivity.createIntent(this, number))
        }
    }

    /**
     * setText changes the field, so the new value also reaches the presenter through the
     * textChanges stream observed in onViewReady.
     */
    override fun setSearchText(text: String) {
        getBinding().search.setText(text)
    }

    /**
     * Opens the chat screen for the given jid; skipped when the fragment has no activity.
     */
    override fun startSmsChat(jid: String) {
        activity?.run {
            startActivity(ChatActivity.createIntent(context, jid))
        }
    }

    /**
     * Passes the presenter's permission action to the base fragment's permission request.
     */
    override fun showRequestContactsPermission(action: BasePermissionsManager.PermissionAction?) {
        requestPermission(action)
    }

    /**
     * Fails fast with a NullPointerException if called before createLayoutView has stored the
     * binding.
     */
    fun getBinding(): FragmentContactsSearchBinding =
        binding ?: throw NullPointerException("binding is null")
}
