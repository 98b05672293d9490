package net.evvotec.sip.ui.mvp.presenters.profile.meeting

/** Which page the meeting settings screen shows: the list, or one of its sections. */
enum class SettingsState { SETTINGS_LIST, ADVANCED_SETTINGS, BANDWIDTH_SETTINGS, CALENDAR_SETTINGS }
