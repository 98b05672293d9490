package net.evvotec.sip.ui.mvp.model.chat

/** How a channel is shown: public, private or an SMS group. */
enum class UIChannelTypeVisibility { PUBLIC, PRIVATE, SMS }
