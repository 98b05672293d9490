package net.evvotec.sip.data.model.contact.mobile

/** What a mobile sync does with a raw contact of the phone book. */
enum class State { NOT_CHANGED, NEED_INSERT, NEED_UPDATE, NEED_DELETE, UNKNOWN, STAY, SKIPPED }
