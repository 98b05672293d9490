package net.evvotec.sip.ui.navigation.managechat

/**
 * The screen of the create/manage chat flow that is showing.
 */
enum class ManageChatStep {
    NONE,
    NEW_MESSAGE,
    NEW_CPN_MESSAGE,
    SMS_CONTACT,
    ADD_SMS_PARTICIPANTS,
    SMS_NAME,
    NAME,
    MANAGE,
    RENAME,
    ADD_PARTICIPANTS,
    EDIT_PARTICIPANTS
}
