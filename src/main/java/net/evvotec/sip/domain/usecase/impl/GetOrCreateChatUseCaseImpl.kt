/*
 * Returns the chat for a jid, creating and saving it when the repository reports it missing. It
 * first requests the SMS service domain to decide whether the jid is an SMS chat. If that request
 * fails, it falls back to a case-insensitive match against the sms alias. It then looks up the
 * chat for the current user. On ChatNotFoundException it builds an empty chat with ChatFactory and
 * saves it; for non-SMS jids this happens only after a contact lookup succeeds. Any failure on
 * that path surfaces as the original not-found error. Chats that come back with no participants
 * are logged.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import javax.inject.Inject
import kotlin.Lazy
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger
import net.evvotec.sip.utils.messaging.JidUtils

@UserScope
internal class GetOrCreateChatUseCaseImpl @Inject constructor(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val chatFactory: ChatFactory,
    private val getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
    private val contactRepository: IContactRepository,
) : GetOrCreateChatUseCase {
    /**
     * Created lazily and used only to log chats that have empty participants.
     */
    private val logger: Lazy<ILogger> = createLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    override fun getOrCreateChat(chatJid: String): Single<Chat> {
        return messagingRepository.requestSmsServiceDomain(false)
            .map { domain ->
                JidUtils.isSmsChat(chatJid, domain)
            }
            .onErrorReturnItem(chatJid.equals(SMS_ALIAS, ignoreCase = true))
            .flatMap { isSmsChat ->
                val currentContactJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
                // Only ChatNotFoundException leads to creation; every other error is passed on
                // unchanged.
                chatRepository.getChat(chatJid, currentContactJid).onErrorResumeNext { throwable: Throwable ->
                    if (throwable is ChatNotFoundException) {
                        // If the chat is sms we create it without checking participants, otherwise we check participants first and create it only if participants for the provided chat exists.
                        val chat = chatFactory.createEmptyChat(chatJid, isSms = isSmsChat)
                        val chatSingle = chatRepository.saveChat(chat).toSingleDefault(chat)
                        (if (isSmsChat) chatSingle else getSingleContactByJidUseCase.getContactByJid(chatJid).flatMap {
                            chatSingle
                        }).onErrorResumeNext { _: Throwable -> Single.error(throwable) }
                    } else Single.error(throwable)
                }
            }
            .doOnSuccess {
                // This only logs at info level; the chat is still emitted.
                if (it.participants.isEmpty()) {
                    logger.value.info("[GetOrCreateChatUseCase return chat with empty participants, chatJid:$chatJid]", null)
                }
            }
    }

    @UserScope
    class ChatFactory @Inject constructor() {
        /**
         * The new chat's jid is also added as its single participant. The mode is SMS when isSms
         * is true and REGULAR otherwise.
         */
        fun createEmptyChat(chatJid: String, isSms: Boolean): Chat {
            val chat = Chat(
                chatJid, "", if (isSms) ChatMode.SMS else ChatMode.REGULAR, 0L, false, false, false, null, 0L, null,
                0L, null, 0L, 0L
            )
            chat.addParticipant(chatJid)
            return chat
        }
    }

    private companion object {
        /**
         * Used only when the domain request fails. For example, "SMS" or "sms" is then treated as
         * an SMS chat, while any other jid is not.
         */
        private const val SMS_ALIAS = "sms"
    }
}
