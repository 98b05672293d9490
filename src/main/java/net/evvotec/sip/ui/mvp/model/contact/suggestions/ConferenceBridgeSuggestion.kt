package net.evvotec.sip.ui.mvp.model.contact.suggestions

/** A conference bridge offered while a bridge number is typed. */
data class ConferenceBridgeSuggestion(
    val title: String,
    val number: String
)
