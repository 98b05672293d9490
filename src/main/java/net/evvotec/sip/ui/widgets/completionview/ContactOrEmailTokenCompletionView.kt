/*
 * Token view for contacts or e-mail addresses. Typed text is checked with
 * ContactOrEmailTokenHelper and, if valid, becomes a ContactOrEmailTokenSuggestion.
 */
package net.evvotec.sip.ui.widgets.completionview

import android.content.Context
import android.util.AttributeSet
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactOrEmailTokenHelper
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactOrEmailTokenSuggestion
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion

class ContactOrEmailTokenCompletionView : BaseTokenCompletionView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createSuggestion(token: String?): ContactTokenSuggestion {
        if (ContactOrEmailTokenSuggestion::class != ContactOrEmailTokenSuggestion::class) {
            throw IllegalArgumentException()
        }
        // The typed text is passed as both constructor arguments, so the token is shown with
        // exactly what the user entered.
        return ContactOrEmailTokenSuggestion(token, token)
    }

    override fun isValidToken(token: String?): Boolean {
        if (ContactOrEmailTokenSuggestion::class != ContactOrEmailTokenSuggestion::class) {
            throw IllegalArgumentException()
        }
        // A new helper is created on each check, so no validation state carries over between
        // calls.
        return ContactOrEmailTokenHelper().isValid(token)
    }
}
