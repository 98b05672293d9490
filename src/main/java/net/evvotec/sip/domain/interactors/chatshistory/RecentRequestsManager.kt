/*
 * Runs recent-chats history work on a dedicated HandlerThread and exposes its results through a
 * shared BehaviorProcessor. The constructor's dependencies go straight into a
 * Recent3ChatsHistoryProcessor, which is given recentProcessor to publish ChatHistoryState into;
 * observers read that same processor. Creating the manager starts the worker, and each public
 * command (shutdown, clear, expire) is posted as a Message with its own what code, so it runs
 * later on the worker's looper rather than on the calling thread.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import io.reactivex.processors.BehaviorProcessor

import javax.inject.Inject

import net.evvotec.sip.data.datasource.storages.preferences.IChatHistoryTimestampsPrefs
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.chatshistory.QueryState
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.GetAllChatMessageDraftsUseCase
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@UserScope
class RecentRequestsManager @Inject constructor(
    messagingRepository: IMessagingRepository,
    chatRepository: IChatRepository,
    contactRepository: IContactRepository,
    muteStatusProvider: MuteStatusProvider,
    chatsMarkAsUnreadSignsProvider: ChatsMarkAsUnreadSignsProvider,
    chatEventsProcessor: IChatEventsProcessor,
    chatsHistoryPersister: IChatsHistoryPersister,
    observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase,
    getAllChatMessageDraftsUseCase: GetAllChatMessageDraftsUseCase,
    chatHistoryTimestampsPrefs: IChatHistoryTimestampsPrefs,
) : IRecentRequestsManager {

    /**
     * BehaviorProcessor replays the latest ChatHistoryState to each new subscriber, so late observers
     * still get the current list.
     */
    private val recentProcessor = BehaviorProcessor.create<ChatHistoryState>()
    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    /**
     * The processor is handed recentProcessor, so states it publishes there reach
     * observeRecentRequests subscribers.
     */
    private val worker = Worker(
        Recent3ChatsHistoryProcessor(
            recentProcessor,
            messagingRepository,
            chatRepository,
            contactRepository,
            muteStatusProvider,
            chatsMarkAsUnreadSignsProvider,
            chatEventsProcessor,
            chatsHistoryPersister,
            observeXmppAuthenticationChangesUseCase,
            getAllChatMessageDraftsUseCase,
            chatHistoryTimestampsPrefs,
        )
    )

    /**
     * Property initializers run in declaration order before this block, so worker already exists;
     * start must happen here because sendMessage needs the handler created in Worker.start.
     */
    init {
        logger.trace("[RecentRequestsManager created]", null)
        worker.start()
    }

    override fun clearRecentRequests() {
        worker.sendMessage(2)
    }

    override fun expireRecentRequests(timestamp: Long) {
        // Code 3 carries the timestamp boxed into Message.obj.
        worker.sendMessage(3, timestamp)
    }

    /**
     * Returns the processor itself rather than a read-only Flowable, so a new subscriber
     * immediately receives the latest state.
     */
    override fun observeRecentRequests(): BehaviorProcessor<ChatHistoryState> {
        return recentProcessor
    }

    override fun shutdown() {
        worker.sendMessage(1)
    }

    class Worker(recentProcessor: Recent3ChatsHistoryProcessor) :
        HandlerThread("RecentRequestsManager.Worker") {

        private val recentProcessor: IChatsHistoryProcessor = recentProcessor
        val processor: IChatsHistoryProcessor get() = recentProcessor

        private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

        private val callback = WorkerMessageCallback(this)
        private lateinit var handler: Handler

        init {
            logger.trace("[RecentRequestsManager.Worker created]", null)
        }

        /**
         * HandlerThread's getLooper blocks until the started thread has prepared its looper, so
         * the Handler can only be built after super.start(); it is then attached to the processor.
         */
        override fun start() {
            super.start()
            handler = Handler(looper, callback)
            recentProcessor.attachHandler(handler)
        }

        /**
         * Throws UninitializedPropertyAccessException if called before start, since handler is
         * lateinit. When obj is null, Message.obj is left unset.
         */
        fun sendMessage(what: Int, obj: Long? = null) {
            val message = Message.obtain()
            message.what = what
            if (obj != null) {
                message.obj = obj
            }
            handler.sendMessage(message)
        }

        companion object {
            const val DEFAULT_WHAT = 0
        }
    }
}
