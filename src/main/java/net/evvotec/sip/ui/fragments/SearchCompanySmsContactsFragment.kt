/*
 * Screen for searching contacts to pick a recipient for a company SMS, showing matches in a
 * fast-scroll list under a "sending as" line that names the sending group. A presenter drives it:
 * once the view is ready it receives the search field's text-change stream, and it calls back into
 * the view with contacts, the chosen phone, the group name, visibility flags and dialogs. The list
 * adapter forwards item events to the presenter only while the fragment is resumed. Choosing a
 * group in the group dialog stores it on the presenter and redraws the group line.
 */
package net.evvotec.sip.ui.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.jakewharton.rxbinding3.widget.textChanges
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentCpnContactsSearchBinding
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.ui.mvp.model.contact.UiContact as BaseContact
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactEditActivity
import net.evvotec.sip.ui.adapters.contacts.SmsContactsAdapter
import net.evvotec.sip.ui.dialogs.ChooseCompanySmsGroupDialogAdapter
import net.evvotec.sip.ui.dialogs.ItemChooserDialog
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsGroupUi
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.model.contact.getPhoneTypeLabel
import net.evvotec.sip.ui.mvp.presenters.SearchCompanySmsContactsPresenter
import net.evvotec.sip.ui.mvp.views.ISearchCompanySmsContactsView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.extensions.toDisplayLabel
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sip.utils.ui.setVisible
import net.evvotec.sipdata.utils.BasePermissionsManager
import net.evvotec.sipdata.utils.phone.PhoneUtils

class SearchCompanySmsContactsFragment : BaseFragment(R.layout.fragment_cpn_contacts_search),
    ISearchCompanySmsContactsView {

    /**
     * The tag matches the one on providePresenter, so the library builds this presenter with that
     * factory and the ManageChatComponent it fetches.
     */
    @InjectPresenter(tag = "SearchCompanySmsRecipientsPresenter", type = PresenterType.WEAK)
    lateinit var presenter: SearchCompanySmsContactsPresenter

    private val binding: FragmentCpnContactsSearchBinding by viewBinding(FragmentCpnContactsSearchBinding::bind)

    /**
     * Null until onViewReady, so setData and setPhone do nothing if they are called earlier.
     */
    private var smsContactsAdapter: SmsContactsAdapter? = null

    @ProvidePresenter(tag = "SearchCompanySmsRecipientsPresenter", type = PresenterType.WEAK)
    fun providePresenter(): SearchCompanySmsContactsPresenter {
        return SearchCompanySmsContactsPresenter(getComponent(ManageChatComponent::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        binding.search.requestFocus()
        UIUtils.toggleKeyboard(binding.search, true, false)
        // The callback is set only between onResume and onPause, so list taps reach the presenter
        // only while the screen is in the foreground.
        smsContactsAdapter?.callback = presenter
    }

    override fun onPause() {
        super.onPause()
        UIUtils.toggleKeyboard(binding.search, false, false)
        smsContactsAdapter?.callback = null
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // textChanges is an initial-value observable, so the presenter also gets the field's
        // current text when it subscribes, not only later edits.
        presenter.onQueryChange(binding.search.textChanges())
        val manager = getComponent(ManageChatComponent::class.java)
        smsContactsAdapter = SmsContactsAdapter(manager, false)
        binding.recycleView.let {
            binding.recycleViewFastScroll.setRecyclerView(it)
            it.layoutManager = LinearLayoutManager(it.context)
            // With no item animator, the full notifyDataSetChanged refreshes below redraw the rows
            // without change animations.
            it.itemAnimator = null
            it.adapter = smsContactsAdapter
        }
    }

    companion object {}

    /**
     * Instead of showing progress, this asks the presenter's screen transitions to close the
     * screen, then returns true.
     */
    override fun shouldShowProgress(): Boolean {
        presenter.companySmsContactsScreenTransitions.onClose()
        return true
    }

    override fun setData(contacts: List<*>) {
        smsContactsAdapter?.let { adapter ->
            adapter.query = binding.search.text?.toString()
            adapter.contacts = contacts.filterIsInstance<BaseContact>()
            adapter.notifyDataSetChanged()
        }
    }

    override fun setPhone(phone: UiPhone?) {
        smsContactsAdapter?.let { adapter ->
            adapter.phone = phone
            adapter.notifyDataSetChanged()
        }
    }

    override fun setGroupName(groupName: String, isChooseGroup: Boolean) {
        // LinkMovementMethod is what lets the ClickableSpan get taps, and the transparent
        // highlight stops the pressed link from being tinted.
        binding.sendingAsGroup.movementMethod = LinkMovementMethod.getInstance()
        binding.sendingAsGroup.highlightColor = Color.TRANSPARENT
        // With no format arguments getString returns the template with its placeholder, while full
        // has the group name inserted; the two are compared below.
        val whole = getString(R.string.sending_as_cpn_group)
        val full = getString(R.string.sending_as_cpn_group, groupName)
        // The group name starts where the unformatted and the formatted text first differ
        var start = -1
        // This compares references, so it is true for two separately built strings even if their
        // contents match. If the texts match completely, the loop runs to the end of both and
        // start stays -1. For example, with a template "Sending as %s" and the name "Sales", the
        // first 11 characters match, so start is 11 and the name spans 11 to 16.
        if (whole !== full) {
            var index = 0
            while (index < whole.length && index < full.length && whole[index] == full[index]) {
                index++
            }
            if (index < full.length || index < whole.length) {
                start = index
            }
        }
        binding.sendingAsGroup.run {
            text = SpannableStringBuilder(full).apply {
                // Spans are added only when a group can be chosen; otherwise the line is plain
                // text. The clickable span covers just the name, while the link colour runs from
                // the name to the end of the text with the underline turned off.
                if (isChooseGroup) {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            presenter.onChooseGroupClicked()
                        }
                    }, start, start + groupName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val color = ContextUtils.getThemeColor(context, R.attr.uiTextLink)
                    setSpan(object : ForegroundColorSpan(color) {
                        override fun updateDrawState(textPaint: TextPaint) {
                            super.updateDrawState(textPaint)
                            textPaint.isUnderlineText = false
                        }
                    }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    override fun setSearchText(searchString: String) {
        binding.search.setText(searchString)
    }

    override fun startContactCreation(number: String?) {
        activity?.let { it.startActivity(ContactEditActivity.createIntent(it, number)) }
    }

    override fun startChat(jid: String?) {
        activity?.let {
            it.startActivity(ChatActivity.createIntent(context, jid))
        }
    }

    /**
     * Each row shows the phone's type label and its formatted number; the listener is attached to
     * the dialog returned by show() and passes the chosen phone to the presenter.
     */
    override fun showNumberChooserDialog(number: String, phones: Collection<UiPhone>) {
        context?.let {
            ItemChooserDialog.Builder<UiPhone>(this).also { builder ->
                builder.config.title = getString(R.string.sms_dialog_title)
                builder.config.items = phones.toList()
                builder.config.layoutResId = R.layout.list_item_phone_number
                builder.config.itemBinder = { itemView, item ->
                    val textView = itemView.findViewById<TextView>(R.id.text)
                    textView?.text = getString(
                        R.string.sms_dialog_row,
                            item.getPhoneTypeLabel(it, true).toDisplayLabel(),
                            PhoneUtils.formatPhoneNumber(item.number))
                }
            }.show().listener = ItemChooserDialog.IItemChooseListener { phone ->
                presenter.onPhoneSelected(phone)
            }
        }
    }

    override fun showGroupChooseDialog(
        selectedGroupPosition: Int,
        groups: List<*>
    ) {
        val data = groups.filterIsInstance<CompanySmsGroupUi>()
        // Declared before the adapter so the row-click lambda can dismiss it; by the time a row is
        // tapped, the dialog has been assigned below.
        var dialog: AlertDialog? = null
        val adapter = ChooseCompanySmsGroupDialogAdapter(
            requireActivity(),
            data,
            selectedGroupPosition
        ) { position ->
            val selectedGroup = data[position]
            dialog?.dismiss()
            // The group is stored on the presenter first, then the line is redrawn with
            // isChooseGroup true so the name stays clickable for another change.
            presenter.selectedGroup = selectedGroup
            (presenter.view as ISearchCompanySmsContactsView?)?.setGroupName(selectedGroup.name, true)
        }

        dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.company_sms_send_from)
            .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            })
            .setAdapter(adapter, null)
            .show()
        // getButton returns the button only after show() has built the dialog, so this has to come
        // last.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
    }

    /**
     * Presenter errors appear in a snackbar on the fragment's root view, while contact-creation
     * errors use a long toast instead.
     */
    override fun showError(resource: Int) {
        SnackBarHelper(getString(resource), -1).show(view)
    }

    override fun showFormattedError(resource: Int, vararg args: Any?) {
        SnackBarHelper(getString(resource, *args), -1).show(view)
    }

    override fun showCreateContactError(resource: Int) {
        ToastExt.showToastById(activity, resource, Toast.LENGTH_LONG)
    }

    override fun showRequestContactsPermission(action: BasePermissionsManager.PermissionAction?) {
        // Hands the permission action to the base fragment's requestPermission.
        this.requestPermission(action)
    }

    /**
     * The presenter sets the list and the empty view separately, so each is shown or hidden by its
     * own call.
     */
    override fun setListVisible(visible: Boolean) {
        binding.recycleView.setVisible(visible)
    }

    override fun setEmptyViewVisible(visible: Boolean) {
        binding.empty.setVisible(visible)
    }
}
