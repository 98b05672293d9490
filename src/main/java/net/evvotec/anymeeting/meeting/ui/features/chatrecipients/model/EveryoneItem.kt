package net.evvotec.anymeeting.meeting.ui.features.chatrecipients.model

/** The "Everyone" row that heads the chat recipients list. */
class EveryoneItem
