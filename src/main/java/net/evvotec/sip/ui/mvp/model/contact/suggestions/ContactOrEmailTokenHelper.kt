package net.evvotec.sip.ui.mvp.model.contact.suggestions

import android.util.Patterns

/** Decides whether typed text can become a token: it must be an e-mail address. */
class ContactOrEmailTokenHelper {
    fun isValid(token: String?): Boolean =
        !token.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(token.trim()).matches()
}
