package net.evvotec.sip.domain.model.messaging

/** Which way a chat history page is loaded. */
enum class Direction { NONE, BACK, FORWARD, LAST_PAGE }
