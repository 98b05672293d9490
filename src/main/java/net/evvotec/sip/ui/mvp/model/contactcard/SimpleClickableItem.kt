package net.evvotec.sip.ui.mvp.model.contactcard

/** Contact card actions that carry no value. */
enum class SimpleClickableItem { CHAT, SMS_CHAT }
