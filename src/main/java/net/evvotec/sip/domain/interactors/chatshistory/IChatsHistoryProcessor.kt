/*
 * Controls chats-history processing: start, pause, attach an Android Handler, and shut down.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import android.os.Handler

interface IChatsHistoryProcessor {
    fun startProcessing()
    fun pauseProcessing()
    fun attachHandler(handler: Handler)
    fun shutdown()
}
