package net.evvotec.sip.ui.mvp.model.contact.suggestions

import java.io.Serializable

/**
 * A token of a token field: [displayText] is what the token shows, [text] the address it stands
 * for, and [title] the contact it was picked from, null for typed text.
 */
abstract class ContactTokenSuggestion(
    val displayText: String?,
    val text: String?,
    val title: TokenizedObject?
) : Serializable {

    override fun equals(other: Any?): Boolean =
        other is ContactTokenSuggestion && other.javaClass == javaClass && text == other.text &&
            displayText == other.displayText && title == other.title

    override fun hashCode(): Int = (text?.hashCode() ?: 0) * 31 + (displayText?.hashCode() ?: 0)

    override fun toString(): String = displayText.orEmpty()
}
