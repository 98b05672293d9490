/*
 * Lets the user edit a list of voicemail email addresses as tokens in a completion field, with a
 * presenter holding the state and making the decisions. The presenter configures the field through
 * tuneCompletionView, then feeds it the initial tokens and the suggestion list. The fragment sends
 * back text changes, added or removed tokens, search-string changes and validation errors. The
 * Done menu item is enabled through doneEnabled, so that state survives each rebuild of the
 * options menu. onViewReady must run before setSuggestedTokens, because it creates the adapter
 * that call uses.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.jakewharton.rxbinding3.widget.textChanges
import com.tokenautocomplete.TokenCompleteTextView
import com.tokenautocomplete.CharacterTokenizer
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentVoicemailAddressesBinding
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.adapters.contacts.suggestions.BaseSuggestionsAdapter
import net.evvotec.sip.ui.adapters.contacts.suggestions.ContactTokenSuggestionsAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FragmentCancelListener
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailAddressesPresenter
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailAddressesView
import net.evvotec.sip.ui.widgets.completionview.BaseTokenCompletionView
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.UIUtils

class VoicemailAddressesFragment : BaseFragment(R.layout.fragment_voicemail_addresses), IVoicemailAddressesView {
    private val binding by viewBinding(FragmentVoicemailAddressesBinding::bind)
    private var doneMenuItem: MenuItem? = null
    /**
     * Remembers the last state requested by the presenter, because the menu item may not exist yet
     * when setDoneBtnEnabled is called; onPrepareOptionsMenu applies it later.
     */
    private var doneEnabled = false
    private val completionListener = CompletionViewEventsListener()
    /**
     * Assigned in onViewReady; calling setSuggestedTokens before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tokensListAdapter: ContactTokenSuggestionsAdapter

    @InjectPresenter
    lateinit var presenter: VoicemailAddressesPresenter

    @ProvidePresenter
    fun providePresenter() = VoicemailAddressesPresenter(
        getComponent(ProfileComponent::class.java)
    )

    override fun tuneCompletionView(firstTokenThreshold: Int, tokenLimit: Int) {
        // Sets how many characters must be typed before suggestions appear; the second line caps
        // how many tokens the field accepts.
        binding.addressesView.threshold = firstTokenThreshold
        binding.addressesView.setTokenLimit(tokenLimit)
    }

    override fun setDoneBtnEnabled(enabled: Boolean) {
        doneEnabled = enabled
        doneMenuItem?.isEnabled = enabled
    }

    override fun hideInputError() {
        // The error text is cleared first, then error display is switched off, so no stale message
        // remains when it is enabled again.
        binding.addressLayout.error = null
        binding.addressLayout.isErrorEnabled = false
    }

    override fun showInputValidationError() {
        binding.addressLayout.error = getString(R.string.voicemail_email_validation_error)
    }

    override fun showTokenLimitReachedError() {
        binding.addressLayout.error = getString(R.string.voicemail_max_email_count_reached_error)
    }

    override fun addTokensToCompletionView(tokens: Array<ContactTokenSuggestion>) {
        // Tokens are added one by one in array order; the token listener is registered in
        // onViewReady, so these additions reach onTokenAdded.
        tokens.forEach { binding.addressesView.addObjectSync(it) }
    }

    override fun setSuggestedTokens(suggestions: MutableList<ContactTokenSuggestion>) {
        tokensListAdapter.setItems(suggestions)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) = with(binding) {
        tokensListAdapter = ContactTokenSuggestionsAdapter(completionListener)
        addressesView.setAdapter(tokensListAdapter)
        addressesView.setTokenListener(completionListener)
        addressesView.setErrorListener(completionListener)
        addressesView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select)
        addressesView.setDeletionStyle(BaseTokenCompletionView.TokenDeleteStyle.Clear)
        addressesView.setTokenizer(CharacterTokenizer(SPLIT_CHARS.toList(), ","))
        // With best guess off, completing typed text does not replace it with the first suggestion
        // in the list.
        addressesView.performBestGuess(false)
        // Duplicates are allowed, so selectedTokens can hold equal entries; onTokenRemoved drops
        // only one of them per removal.
        addressesView.allowDuplicates = true
        addressesView.allowCollapse(false)

        // The presenter receives the field's text changes as an observable and decides on errors
        // and suggestions from it.
        presenter.listenInputField(addressesView.textChanges())
    }

    /**
     * Yields true only when a ProfileComponent is found and has injected this fragment; with no
     * component, it yields false.
     */
    override fun isInjectionRequired() = getComponent(ProfileComponent::class.java)?.run {
        inject(this@VoicemailAddressesFragment)
        true
    } ?: false

    override fun showSavingProgressDialog() = showProgressDialog(
        activity, R.string.label_saving_dots, true, FragmentCancelListener(
            fragment = this,
            fragmentType = 2
        )
    )

    override fun hideSavingProgressDialog() = hideProgressDialog(null, false)

    override fun shouldShowProgress(): Boolean {
        // Each call asks the presenter's transitions to go back, and the method then always
        // answers true.
        presenter.transitions.onBack()
        return true
    }

    override fun notifySettingsSavingFailed() {
        activity?.let { ToastExt.showToastById(it, R.string.error_save, 1) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu is not called and the Done item never appears.
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.action_done) {
        presenter.onDoneBtnClicked()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard when the screen loses focus, so it does not stay open over the
        // next screen.
        UIUtils.toggleKeyboard(view, false, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val activity = getActivity() ?: return
        // The menu is cleared before inflating, so repeated preparation does not add a second Done
        // item.
        menu.clear()
        activity.menuInflater.inflate(R.menu.done_options, menu)
        // Keeps a reference for later setDoneBtnEnabled calls and applies the stored state to the
        // new item.
        doneMenuItem = menu.findItem(R.id.action_done)?.also { it.isEnabled = doneEnabled }
    }

    override fun onResume() {
        super.onResume()
        setActivityTitle(R.string.title_activity_settings_emails)
    }

    private inner class CompletionViewEventsListener :
        TokenCompleteTextView.TokenListener<ContactTokenSuggestion>,
        BaseSuggestionsAdapter.ISearchPatternChangeListener, BaseTokenCompletionView.IErrorListener {
        override fun onTokenAdded(token: ContactTokenSuggestion) {
            // Reads the field text after the token is in place, then updates the presenter's token
            // list and text before it checks for changes.
            val inputFieldText = binding.addressesView.text.toString()
            presenter.selectedTokens.add(token)
            presenter.initialText = inputFieldText
            presenter.checkIfAddressesChanged()
        }

        // No token is ignored: the field keeps the library's default of accepting every token.
        override fun onTokenIgnored(token: ContactTokenSuggestion) = Unit

        override fun onTokenRemoved(token: ContactTokenSuggestion) {
            val inputFieldText = binding.addressesView.text.toString()
            // Removes the first equal entry only; the text is then re-read for the same change
            // check as in onTokenAdded.
            presenter.selectedTokens.remove(token)
            presenter.initialText = inputFieldText
            presenter.checkIfAddressesChanged()
        }

        override fun onUpdateSearchString(newSearchString: String) {
            // Forwards the text still being typed, so the presenter can refresh the suggestions.
            presenter.onSearchStringChanged(newSearchString)
        }

        override fun onInvalidToken() {
            // The error goes through the presenter's viewState rather than straight to this
            // fragment, so it reaches the view the same way as the presenter's own commands.
            presenter.viewState.showInputValidationError()
        }

        override fun onTokenLimitReached() {
            presenter.viewState.showTokenLimitReachedError()
        }
    }

    companion object {
        /**
         * These characters are passed to the tokenizer in onViewReady as token terminators.
         */
        private val SPLIT_CHARS = charArrayOf(' ', ',', ';')
    }
}
