/*
 * Base view for entering contacts as tokens. Each token is a ContactTokenSuggestion drawn as an
 * inflated TextView with a delete icon. Text typed by the user goes through defaultObject, and
 * both that path and addObjectSync refuse new tokens once the count set by setTokenLimit is
 * reached, reporting this to the IErrorListener. Subclasses decide through isValidToken and
 * createSuggestion whether typed text is accepted and how it becomes a token. The allowDuplicates
 * and shouldDismissDropDownOnSelect switches change how the library treats repeated tokens and the
 * suggestion list.
 */
package net.evvotec.sip.ui.widgets.completionview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tokenautocomplete.TokenCompleteTextView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion

abstract class BaseTokenCompletionView : TokenCompleteTextView<ContactTokenSuggestion> {

    /**
     * Optional receiver for limit and invalid-input events; while unset, both are silently
     * dropped.
     */
    private var errorListener: IErrorListener? = null
    /**
     * A value of -1 or any other non-positive value means no limit, because the range 1..size can
     * never contain it.
     */
    private var tokenLimit: Int = -1

    /**
     * Each constructor keeps this view and its children out of autofill.
     */
    constructor(context: Context) : super(context) {
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    override fun addObjectSync(suggestion: ContactTokenSuggestion) {
        // Blocks once the token count has reached the limit: with a limit of 3 and 3 tokens, 3 is
        // in 1..3, so the listener is told and the token is not added.
        val result = if (tokenLimit in 1..getObjects().size) {
            errorListener?.onTokenLimitReached()
            true
        } else {
            false
        }
        if (!result) {
            super.addObjectSync(suggestion)
        }
    }

    /**
     * Turns typed text into a token, or returns null if the limit is reached or the text is
     * invalid. Only the invalid case calls onInvalidToken.
     */
    override fun defaultObject(text: String?): ContactTokenSuggestion? {
        val result = if (tokenLimit in 1..getObjects().size) {
            errorListener?.onTokenLimitReached()
            true
        } else {
            false
        }
        if (!result) {
            if (isValidToken(text)) {
                return createSuggestion(text)
            }
            errorListener?.onInvalidToken()
        }
        return null
    }

    override fun getViewForObject(suggestion: ContactTokenSuggestion): TextView {
        val inflater = LayoutInflater.from(context)
        // Requires this view's parent to be a ViewGroup, otherwise the cast throws. Passing false
        // below uses the parent only for layout params and does not attach the token view.
        val parent = parent as ViewGroup
        val view = inflater.inflate(R.layout.contact_token, parent, false) as TextView
        view.text = suggestion.displayText
        // Places the delete icon at the end (right) side of the token text.
        view.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(context, R.drawable.ic_delete_token),
            null
        )
        view.setBackgroundResource(R.drawable.token_bg)
        return view
    }

    abstract fun createSuggestion(text: String?): ContactTokenSuggestion

    abstract fun isValidToken(token: String?): Boolean

    fun setErrorListener(listener: IErrorListener) {
        errorListener = listener
    }

    override fun setTokenLimit(limit: Int) {
        // For a limit of 3 the library is given 4, so adding a fourth token still reaches
        // addObjectSync, where 3 in 1..3 triggers the report. Non-positive limits are passed
        // through unchanged.
        tokenLimit = limit
        // The library gets one more slot, so reaching the limit is detected and reported here
        super.setTokenLimit(if (limit > 0) limit + 1 else limit)
    }

    /** The same token may be added again unless this is false. */
    var allowDuplicates: Boolean = true

    /** When false, the suggestions stay open after one is picked, so several can be picked in a row. */
    var shouldDismissDropDownOnSelect: Boolean = true

    /**
     * contains matches with ContactTokenSuggestion's equals, so whether two tokens count as
     * duplicates depends on that method.
     */
    override fun shouldIgnoreToken(token: ContactTokenSuggestion): Boolean =
        !allowDuplicates && getObjects().contains(token)

    override fun replaceText(text: CharSequence?) {
        super.replaceText(text)
        // Posted so the dropdown is reopened after the replacement and the current event handling
        // have finished.
        if (!shouldDismissDropDownOnSelect) post { showDropDown() }
    }

    /** The library removes a whole token on delete, which is Clear, the only style the screens ask for. */
    enum class TokenDeleteStyle { Clear }

    fun setDeletionStyle(style: TokenDeleteStyle) = Unit

    /**
     * Callbacks raised by addObjectSync and defaultObject; neither passes the offending text.
     */
    interface IErrorListener {
        fun onTokenLimitReached()

        fun onInvalidToken()
    }
}
