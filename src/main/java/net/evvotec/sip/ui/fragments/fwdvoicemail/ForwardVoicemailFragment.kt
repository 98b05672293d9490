/*
 * Lets the user pick email recipients in a token-completion field and forward a set of voicemails
 * to them, acting as the view side of a presenter pair. The presenter receives the field's text
 * changes. The inner listener copies each token added or removed into the presenter's selected
 * suggestions and last search string, and turns Send on when a token is added and off when the
 * last one goes. When Send is pressed, the field text is compared with that last search string: if
 * they differ, pending text is turned into a token first, and sending goes ahead only when no
 * input error is shown. The presenter drives the rest back through the view interface:
 * suggestions, field limits, progress, errors and result toasts.
 */
package net.evvotec.sip.ui.fragments.fwdvoicemail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding3.widget.textChanges
import com.tokenautocomplete.TokenCompleteTextView
import com.tokenautocomplete.CharacterTokenizer
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentForwardVoicemailBinding
import net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailComponent
import net.evvotec.sip.ui.adapters.contacts.suggestions.BaseSuggestionsAdapter
import net.evvotec.sip.ui.adapters.contacts.suggestions.ContactTokenSuggestionsAdapter
import net.evvotec.sip.ui.adapters.fwdvoicemail.ForwardedVoicemailsAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion
import net.evvotec.sip.ui.mvp.model.fwdvoicemail.ForwardedVoicemail
import net.evvotec.sip.ui.mvp.presenters.fwdvoicemail.ForwardVoicemailPresenter
import net.evvotec.sip.ui.mvp.views.fwdvoicemail.IForwardVoicemailView
import net.evvotec.sip.ui.widgets.completionview.BaseTokenCompletionView
import net.evvotec.sip.utils.ui.showToast

class ForwardVoicemailFragment : BaseFragment(R.layout.fragment_forward_voicemail), IForwardVoicemailView {

    companion object {
        private const val MENU_ITEM_SEND_ID = 1
        private val splitChars = charArrayOf(' ', ',', ';')
    }

    /**
     * Kept so that a menu rebuilt in onPrepareOptionsMenu takes the state last set by
     * setSendBtnEnabled, even if that call came before the item existed.
     */
    private var sendEnabled = false
    private var sendMenuItem: MenuItem? = null
    /**
     * Assigned by the presenter binder rather than by injection; being lateinit, reading it before
     * that assignment throws.
     */
    lateinit var presenter: ForwardVoicemailPresenter

    private val completionViewEventsListener = CompletionViewEventsListener()

    private lateinit var forwardedVoicemailsAdapter: ForwardedVoicemailsAdapter

    private lateinit var tokensListAdapter: ContactTokenSuggestionsAdapter

    private val binding by viewBinding(FragmentForwardVoicemailBinding::bind)

    /**
     * Injects from ForwardVoicemailComponent when one is available and reports whether it did;
     * with no component it returns false and injects nothing.
     */
    override fun isInjectionRequired(): Boolean {
        val component = getComponent(ForwardVoicemailComponent::class.java)
        return if (component != null) {
            component.inject(this)
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onResume() {
        super.onResume()
        setActivityTitle(R.string.title_activity_forward_voicemail)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (activity == null) {
            return
        }
        // Clearing first keeps a single Send item however often the menu is prepared, and the
        // item's enabled state is restored from sendEnabled.
        menu.clear()
        sendMenuItem = menu.add(0, MENU_ITEM_SEND_ID, 0, R.string.voicemail_menu_option_send)
        sendMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        sendMenuItem?.isEnabled = sendEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_ITEM_SEND_ID -> {
                // complete text before send
                val inputText = binding.completionView.text.toString()
                if (presenter.lastSearchString.trim() != inputText.trim()) {
                    presenter.viewState.tryCompleteInputTextAndSendAgain()
                } else {
                    presenter.forwardVoicemails()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // One listener object serves as token listener, error listener and the adapter's
        // search-pattern listener, so every field event reaches the presenter through it.
        tokensListAdapter = ContactTokenSuggestionsAdapter(completionViewEventsListener)
        binding.completionView.run {
            setAdapter(tokensListAdapter)
            setTokenListener(completionViewEventsListener)
            setErrorListener(completionViewEventsListener)
            setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select)
            setDeletionStyle(BaseTokenCompletionView.TokenDeleteStyle.Clear)
            // Space, comma and semicolon each end a token, and a comma is the separator written
            // between tokens.
            setTokenizer(CharacterTokenizer(splitChars.toList(), ","))
            performBestGuess(false)
            allowCollapse(true)
            shouldDismissDropDownOnSelect = false
        }
        // The presenter gets the field's RxBinding text-change stream, which emits the current
        // text on subscribe and then again on each edit.
        presenter.listenInputField(binding.completionView.textChanges())

        forwardedVoicemailsAdapter = ForwardedVoicemailsAdapter()
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ForwardVoicemailFragment.context)
            adapter = forwardedVoicemailsAdapter
        }
    }

    /**
     * The plural form is chosen by the count: 1 picks the singular string and 3 picks the plural.
     */
    override fun notifyVoicemailSentSuccessfully(voicemailsSent: Int) {
        activity?.showToast(
            message = resources.getQuantityString(R.plurals.voicemail_forwarded_toast, voicemailsSent),
            length = Toast.LENGTH_LONG
        )
    }

    override fun notifyVoicemailSendingFailed(voicemailsNum: Int) {
        activity?.showToast(
            message = resources.getQuantityString(R.plurals.forwarding_voicemail_failed_toast, voicemailsNum),
            length = Toast.LENGTH_LONG
        )
    }

    override fun showSendingProgressDialog() {
        updateProgressDialog(
            activity,
            R.string.voicemail_forwarding_progress_dialog_title,
            true,
            true,
            null
        )
    }

    override fun hideSendingProgressDialog() {
        showSavingProgress(null, false)
    }

    override fun showInputValidationError() {
        binding.textInputLayout.error = getString(R.string.voicemail_email_validation_error)
    }

    override fun showTokenLimitReachedError() {
        binding.textInputLayout.error = getString(R.string.voicemail_max_email_count_reached_error)
    }

    /**
     * The error area is disabled as well as emptied. A null error is what
     * tryCompleteInputTextAndSendAgain treats as valid input.
     */
    override fun hideInputError() {
        binding.textInputLayout.error = null
        binding.textInputLayout.isErrorEnabled = false
    }

    override fun setSendBtnEnabled(enabled: Boolean) {
        sendEnabled = enabled
        sendMenuItem?.isEnabled = enabled
    }

    /**
     * Runs after Send when the field holds unfinished text. Completion can add a token or raise an
     * error through the listener, and the voicemails are sent only if no error text is shown
     * afterwards.
     */
    override fun tryCompleteInputTextAndSendAgain() {
        binding.completionView.performCompletion()
        if(binding.textInputLayout.error == null) {
            presenter.forwardVoicemails()
        }
    }

    override fun setForwardedVoicemails(voicemails: Array<ForwardedVoicemail?>?) {
        forwardedVoicemailsAdapter.run {
            // A null array and null entries are both dropped, so the adapter always gets a
            // non-null array of non-null voicemails.
            this.voicemails = voicemails.orEmpty().filterNotNull().toTypedArray()
            notifyDataSetChanged()
        }
    }

    override fun tuneCompletionView(threshold: Int, tokenLimit: Int) {
        binding.completionView.run {
            this.threshold = threshold
            setTokenLimit(tokenLimit)
        }
    }

    /**
     * A null list yields no items, and entries of any other type are filtered out, so the adapter
     * receives only ContactTokenSuggestion objects.
     */
    override fun setSuggestedTokens(contactTokenSuggestion: List<*>?) =
        tokensListAdapter.setItems(contactTokenSuggestion.orEmpty().filterIsInstance<ContactTokenSuggestion>())

    /**
     * Keeps the presenter's selected suggestions and last search string in step with the field's
     * tokens, and passes errors and search patterns on to the presenter and its view state.
     */
    private inner class CompletionViewEventsListener :
        TokenCompleteTextView.TokenListener<ContactTokenSuggestion>,
        BaseSuggestionsAdapter.ISearchPatternChangeListener,
        BaseTokenCompletionView.IErrorListener {

        override fun onTokenAdded(suggestion: ContactTokenSuggestion) {
            val inputText = binding.completionView.text.toString()
            presenter.selectedSuggestions.add(suggestion)
            // Recording the field text here lets the Send handler tell whether anything was typed
            // after this token.
            presenter.lastSearchString = inputText
            presenter.viewState.setSendBtnEnabled(true)
        }

        // No token is ignored: the field keeps the library's default of accepting every token.
        override fun onTokenIgnored(token: ContactTokenSuggestion) = Unit

        override fun onTokenRemoved(suggestion: ContactTokenSuggestion) {
            val inputText = binding.completionView.text.toString()
            val selectedTokens = presenter.selectedSuggestions
            selectedTokens.remove(suggestion)
            // The text is recorded after a removal too. Send is never re-enabled here; it is only
            // turned off once the last token is gone.
            presenter.lastSearchString = inputText
            // nothing left to forward to
            if (selectedTokens.isEmpty()) {
                presenter.viewState.setSendBtnEnabled(false)
            }
        }

        override fun onInvalidToken() = presenter.viewState.showInputValidationError()

        override fun onTokenLimitReached() = presenter.viewState.showTokenLimitReachedError()

        // Called by the suggestions adapter when its search pattern changes; the presenter decides
        // what to do with the new pattern.
        override fun onUpdateSearchString(pattern: String) = presenter.onSearchStringChanged(pattern)
    }
}
