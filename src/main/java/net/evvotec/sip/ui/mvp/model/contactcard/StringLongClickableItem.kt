package net.evvotec.sip.ui.mvp.model.contactcard

/** Contact card rows whose value can be copied with a long press. */
enum class StringLongClickableItem { PHONE, EXTENSION, EMAIL }
