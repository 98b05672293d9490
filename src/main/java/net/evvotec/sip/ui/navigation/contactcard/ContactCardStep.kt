package net.evvotec.sip.ui.navigation.contactcard

/**
 * The sub-screen of the contact card that is showing.
 */
enum class ContactCardStep {
    NONE,
    CONTACT,
    PRESENCE_STATUS_SELECT,
    STATUS_MESSAGE_EDIT
}
