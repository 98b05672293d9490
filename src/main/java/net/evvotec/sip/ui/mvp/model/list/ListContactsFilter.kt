package net.evvotec.sip.ui.mvp.model.list

/** What the server contacts section shows: everyone, or conference bridges only. */
enum class ListContactsFilter { ALL, CONFERENCE_BRIDGES }
