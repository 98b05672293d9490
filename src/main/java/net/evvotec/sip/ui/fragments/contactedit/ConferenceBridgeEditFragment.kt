/*
 * Lets the user enter or edit a conference bridge's name, phone number, code and host ID, and
 * passes field changes and save requests to the presenter, which drives the screen back through
 * the IConferenceBridgeEditView methods. The phone field is an autocomplete list backed by
 * bridgeSuggestionsAdapter, and ConferenceBridgeItemClickListener handles a picked suggestion. A
 * save first goes out with the replace flag false. If the presenter then asks for confirmation, a
 * positive reply saves again with true. Text watchers are attached only between onResume and
 * onPause.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding3.widget.textChanges
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentConferenceBridgeEditBinding
import net.evvotec.sip.ui.adapters.contacts.suggestions.ConferenceBridgeSuggestionsAdapter
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ConferenceBridgeSuggestion
import net.evvotec.sip.ui.mvp.presenters.contactedit.ConferenceBridgeEditPresenter
import net.evvotec.sip.ui.mvp.views.contactedit.IConferenceBridgeEditView
import net.evvotec.sip.utils.ui.CodeValidatorTextWatcher
import net.evvotec.sip.utils.ui.showToast
import net.evvotec.sipdata.utils.ui.PhoneNumberFormattingTextWatcher

/**
 * Edits or creates a conference bridge. Replies from the replace-confirmation dialog come back
 * through onConfirmResult.
 */
class ConferenceBridgeEditFragment : BaseFragment(R.layout.fragment_conference_bridge_edit), IConferenceBridgeEditView,
    ConfirmationDialog.OnConfirmCallback {

    /**
     * Assigned by ConferenceBridgeEditFragment$$PresentersBinder.bind; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ConferenceBridgeEditPresenter

    private var saveMenuItem: MenuItem? = null
    /**
     * Holds the last state the presenter requested. setSaveBtnEnabled can run before the menu
     * exists, and onPrepareOptionsMenu then applies this cached value.
     */
    private var saveEnabled = false
    /**
     * Public because ConferenceBridgeItemClickListener reads it by position; it is created in
     * onViewReady, so the listener works only after that.
     */
    lateinit var bridgeSuggestionsAdapter: ConferenceBridgeSuggestionsAdapter
    private val binding by viewBinding(FragmentConferenceBridgeEditBinding::bind)

    /**
     * One instance is kept across pause and resume; its isStopTextChanges flag switches formatting
     * on and off.
     */
    private val phoneWatcher = PhoneNumberFormattingTextWatcher(null, false)
    /**
     * A single instance is attached to both the code field and the host ID field.
     */
    private val codeWatcher = CodeValidatorTextWatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onPrepareOptionsMenu is never called and no save item appears.
        setHasOptionsMenu(true)
        isHomeButtonEnabled = true
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        bridgeSuggestionsAdapter = ConferenceBridgeSuggestionsAdapter()
        binding.textPhone.setAdapter(bridgeSuggestionsAdapter)
        binding.textPhone.onItemClickListener =
            ConferenceBridgeItemClickListener(this@ConferenceBridgeEditFragment)

        // rxbinding's textChanges emits the current text on subscription and then each change, so
        // the presenter sees both fields' starting values too.
        presenter.listenPhoneAndCodeFields(
            binding.textPhone.textChanges(),
            binding.textConfCode.textChanges()
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Clearing first stops repeated prepare calls from stacking duplicate items.
        menu.clear()

        activity?.let {
            it.menuInflater.inflate(R.menu.edit_save_options, menu)

            // The shared menu resource also has an edit action, which this screen hides.
            menu.findItem(R.id.action_edit)?.isVisible = false

            // The reference is kept so that setSaveBtnEnabled can update the item later.
            saveMenuItem = menu.findItem(R.id.action_save)?.also { item ->
                item.isEnabled = saveEnabled
                item.setIcon(if (saveEnabled) R.drawable.ic_ok else R.drawable.ic_ok_disabled)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Reads the fields as displayed, so the phone text includes any formatting added by
        // phoneWatcher. The false flag means a replace has not been confirmed yet.
        if (id == R.id.action_save) {
            val name = binding.textName.text.toString()
            val phoneNumber = binding.textPhone.text.toString()
            val code = binding.textConfCode.text.toString()
            val hostId = binding.textHostId.text.toString()
            presenter.saveConferenceBridge(name, phoneNumber, code, hostId, false)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        binding.textPhone.addTextChangedListener(phoneWatcher)
        // Re-enables formatting, in case the watcher was left stopped.
        phoneWatcher.isStopTextChanges = false

        binding.textConfCode.addTextChangedListener(codeWatcher)
        // The same watcher instance serves both fields, which is why onPause must remove it from
        // both.
        binding.textHostId.addTextChangedListener(codeWatcher)
    }

    override fun onPause() {
        super.onPause()
        binding.textPhone.removeTextChangedListener(phoneWatcher)

        binding.textConfCode.removeTextChangedListener(codeWatcher)
        binding.textHostId.removeTextChangedListener(codeWatcher)
    }

    override fun setSaveBtnEnabled(enabled: Boolean) {
        saveEnabled = enabled
        // If the menu is not built yet, only saveEnabled changes.
        saveMenuItem?.let { item ->
            item.isEnabled = enabled
            item.setIcon(
                if (enabled) R.drawable.ic_ok
                else R.drawable.ic_ok_disabled
            )
        }
    }

    override fun setBridgeTitle(title: String) {
        activity?.title = title
    }

    override fun setNewBridgeTitle() {
        setActivityTitle(R.string.title_activity_new_conference_bridge)
    }

    override fun hideError() {
        binding.textPhoneLayout.isErrorEnabled = false
    }

    override fun setPhoneNumber(phoneNumber: String) {
        binding.textPhone.setText(phoneNumber)
    }

    override fun startNumberFormatting() {
        // ConferenceBridgeItemClickListener calls this after setting a picked number, so
        // formatting resumes for later typing.
        phoneWatcher.isStopTextChanges = false
    }

    override fun moveCursorToEndOfNumber() {
        // Puts the cursor after the last character of the number.
        binding.textPhone.setSelection(binding.textPhone.length())
    }

    @Suppress("UNCHECKED_CAST")
    override fun setConferenceBridgeSuggestions(conferenceBridgeSuggestions: List<*>) {
        bridgeSuggestionsAdapter.submitList(conferenceBridgeSuggestions as List<ConferenceBridgeSuggestion>)
    }

    override fun setBridgeData(name: String, number: String, code: String, hostId: String) {
        binding.textName.setText(name)
        binding.textPhone.setText(number)
        binding.textConfCode.setText(code)
        binding.textHostId.setText(hostId)
    }

    override fun onConfirmResult(bundle: Bundle?, tag: String?, isPositive: Boolean) {
        // Acts only on a positive reply whose tag matches the one set in
        // showReplaceConferenceBridgeConfirmationDialog; other dialogs and cancels are ignored.
        if (isPositive && "ConfirmReplaceConferenceBridgeDialogTag" == tag) {
            val name = binding.textName.text.toString()
            val number = binding.textPhone.text.toString()
            val code = binding.textConfCode.text.toString()
            val hostId = binding.textHostId.text.toString()

            // Re-reads the current fields and saves with replace set to true.
            presenter.saveConferenceBridge(name, number, code, hostId, true)
        }
    }

    override fun showInvalidPhoneError() {
        binding.textPhoneLayout.error = getString(R.string.error_label_invalid_phone)
    }

    override fun showSavingProgressDialog() {
        activity?.let {
            showSavingProgress(it, true)
        }
    }

    override fun hideSavingProgressDialog() {
        showSavingProgress(null, false)
    }

    override fun showReplaceConferenceBridgeConfirmationDialog() {
        // Passing this fragment routes the reply back to onConfirmResult.
        ConfirmationDialog.Builder(this@ConferenceBridgeEditFragment)
            .tag("ConfirmReplaceConferenceBridgeDialogTag")
            .setTitle(R.string.conf_bridges_replace_warning_title)
            .setMessage(R.string.conf_bridges_replace_warning_text)
            .setButtons(R.string.conf_bridges_replace_button, R.string.label_cancel)
            .show()
    }

    override fun notifySaveFailed() {
        activity?.let {
            showToast(it, R.string.error_save, Toast.LENGTH_SHORT)
        }
    }

    override fun close() {
        // Finishes the whole host activity, not just this fragment.
        activity?.finish()
    }

    companion object
}
