package net.evvotec.sip.ui.mvp.presenters.subscribers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.chat.UiChatInteractionHolder
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import java.lang.ref.WeakReference

class ChatInteractionsSubscriber(listener: ChatTypingListener) :
    Observer<UiChatInteractionHolder> {
    /**
     * The listener is held weakly so this subscriber does not keep it alive. Once it is collected,
     * every callback is silently dropped.
     */
    val listenerRef: WeakReference<ChatTypingListener> = WeakReference(listener)

    // Chat id -> contacts of that chat, keyed by contact id
    val typingUsers: LinkedHashMap<String, MutableMap<String, UiChatContact>> =
        LinkedHashMap()

    val logger: Logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Messaging)

    override fun onSubscribe(d: Disposable) {
        listenerRef.get()?.addDisposable(d)
    }

    override fun onError(e: Throwable) {
        logger.error(e, null)
        listenerRef.get()?.setTypingState(false, null, null)
    }

    override fun onComplete() {
        listenerRef.get()?.setTypingState(false, null, null)
    }

    override fun onNext(interactionHolder: UiChatInteractionHolder) {
        val interaction = interactionHolder.chatInteraction

        when (interaction) {
            is ChatInteraction.Unavailable -> {
                // Reports each known chat with state false and no contacts, then forgets all chats.
                synchronized(typingUsers) {
                    for (key in typingUsers.keys) {
                        listenerRef.get()?.setTypingState(false, key, null)
                    }
                    typingUsers.clear()
                }
            }

            is ChatInteraction.Value -> {
                val uiChatContact = interactionHolder.uiChatContact

                synchronized(typingUsers) {
                    // A chat seen for the first time gets a new map, which is stored back below.
                    val contacts = typingUsers[interaction.chatJid] ?: LinkedHashMap()

                    when (interaction.status) {
                        // Contacts are recorded only while they type, and a null contact adds
                        // nothing. Any other status removes the contact.
                        ChatInteraction.Status.TYPING -> {
                            uiChatContact?.let {
                                contacts[interaction.contactJid] = it
                            }
                        }

                        else -> {
                            contacts.remove(interaction.contactJid)
                        }
                    }

                    typingUsers[interaction.chatJid] = contacts

                    // Only TYPING sends true. The listener runs while the lock is held and
                    // receives a copied list, not the live map.
                    val isEnabled = interaction.status == ChatInteraction.Status.TYPING
                    val chatJid = interaction.chatJid
                    val typingContacts = contacts.values.toList()

                    listenerRef.get()?.setTypingState(isEnabled, chatJid, typingContacts)
                }
            }
        }
    }
}
