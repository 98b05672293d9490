/*
 * Holds the Cicerone Router used for chat navigation and adds no behaviour of its own.
 */
package net.evvotec.sip.ui.navigation.chats

import com.github.terrakok.cicerone.Router

class ChatSmartRouter(val router: Router)
