package net.evvotec.sip.ui.mvp.model.contactcard

/** Contact card rows whose value is acted on with a tap. */
enum class StringClickableItem { PHONE, EXTENSION, EMAIL, URL }
