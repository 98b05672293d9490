package net.evvotec.sip.ui.mvp.model.contact.suggestions

/** A directory contact offered as a forwarding target, shown by its name, number and avatar. */
data class ContactSuggestion(
    val name: String,
    val number: String,
    val avatar: String?
) {
    val title: String get() = name
}
