/*
 * Builds the Rx streams behind a chat screen, or pairs a draft with a contact, depending on type.
 * Type 0 maps a jid to its chat and then to a Single from ChatInteractionMapper. Type 1 merges six
 * update sources for one chat jid and sends every merged event through ChatInteractionMapper type
 * 1. Several sources also run ChatInteractorCallbacks side effects on the interactor. Any other
 * type returns a ChatMessageDraftWithContact. Most steps use numbered helper objects whose type
 * argument picks their behaviour, and the two private casts give them the generic types each
 * operator expects.
 */
package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.ChatMessageDraftWithContact
import net.evvotec.sip.domain.model.messaging.MessageWithContact
import net.evvotec.sip.utils.extensions.toV2Observable
import io.reactivex.Observable
import java.util.function.Function

/**
 * target is cast per branch: to ChatInteractor for types 0 and 1, and to ChatMessageDraft for
 * every other type. A mismatch throws ClassCastException when apply runs.
 */
class ChatStreamMapper(val target: Any, val type: Int):Function<Any?,Any?> {
	override fun apply(item: Any?): Any? {
		when(type){
			0 ->{
				val interactor = target as ChatInteractor
				val jid = item as String
				// The jid reaches getOrCreateOrRequestChat unchanged. Each chat it emits is turned
				// into a Single by ChatInteractionMapper type 2 and flattened into the result.
				return interactor.getOrCreateOrRequestChatUseCase.getOrCreateOrRequestChat(jid)
					.flatMapSingle(ChatInteractionMapper(interactor,2).rx2<net.evvotec.sip.domain.model.messaging.Chat, io.reactivex.SingleSource<Any>>())
			}
			1 ->{
				val interactor = target as ChatInteractor
				// The same string is the query for every QueryFilter below, and the jid passed to
				// every ChatInteractorMapper, so all merged sources are scoped to one chat.
				val chatJid = item as String
				// The let block ignores its receiver. The stream therefore starts from the
				// authentication observable, not from item.
				return item
					.let {
						// ChatUpdateFilter(2) lets only true values through, so
						// ChatInteractorMapper type 2 runs only on true authentication emissions.
						// The mute-status branch merges two sources, keeps pairs for this jid, and
						// uses distinctUntilChanged, so a repeated mute value does not trigger the
						// mapper or callback again.
						interactor.observeXmppAuthenticationChangesUseCase.observeXmppAuthentication(true)
					}.filter(ChatUpdateFilter(2)).flatMapSingle(ChatInteractorMapper(interactor,chatJid, 2).rx2<Boolean, io.reactivex.SingleSource<Any>>()).mergeWith(
						(interactor.observeContactPresence(
							chatJid
						) as Observable<Any>).map(MessageResultMapper(4).rx2<Any, Any>()).flatMap(ChatInteractorMapper(interactor,chatJid, 6).rx2<Any, io.reactivex.ObservableSource<Any>>()).doOnNext(ChatInteractorCallbacks(interactor, 4).consumer())
					).mergeWith(
						(interactor.observeSearch(chatJid) as Observable<Any>).map(MessageResultMapper(8).rx2<Any, Any>()).flatMap(ChatInteractorMapper(interactor,chatJid, 9).rx2<Any, io.reactivex.ObservableSource<Any>>()).doOnNext(ChatInteractorCallbacks(interactor, 5).consumer())
					).mergeWith(
						interactor.messagingRepository.observeChats().filter(QueryFilter(chatJid,
							8))
					).mergeWith(
						interactor.messagingRepository.getMuteStatusUpdatesObservable()
							.mergeWith(
								interactor.chatMuteStatusRepository.observeMuteStatuses().toV2Observable()
									.flatMapIterable { it.entries }.map { Pair(it.key, it.value.isMuted) }
							).filter(QueryFilter(chatJid,
								10)).map(MessageResultMapper(16).rx2<Any, Boolean>()).distinctUntilChanged()
							.flatMap(ChatInteractorMapper(interactor,chatJid, 5).rx2<Boolean, io.reactivex.ObservableSource<Any>>()).doOnNext(ChatInteractorCallbacks(interactor, 3).consumer())
					).mergeWith(
						interactor.chatRepository.getChatJidSubject().filter(QueryFilter(chatJid,
							11)).flatMap(ChatInteractorMapper(interactor,chatJid, 4).rx2<String, io.reactivex.ObservableSource<Any>>()).doOnNext(ChatInteractorCallbacks(interactor, 2).consumer())
					).flatMapSingle(ChatInteractionMapper(interactor, 1).rx2<Any, io.reactivex.SingleSource<Any>>())
			}
			else  ->{
				// item must be a MessageWithContact. Only its contact is kept, so the message
				// itself is dropped from the result.
				val chatMessageDraft = target as ChatMessageDraft
				val contact = (item as MessageWithContact).contact
				return ChatMessageDraftWithContact(chatMessageDraft,contact)
			}
		}
	}
}

// The helpers implement the raw Function and Consumer; these hand one to an operator with its types.
@Suppress("UNCHECKED_CAST")
private fun <T, R> io.reactivex.functions.Function<*, *>.rx2(): io.reactivex.functions.Function<T, R> =
	this as io.reactivex.functions.Function<T, R>

/**
 * The cast is unchecked and erased, so a wrong T only fails when the consumer is handed an
 * element.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> io.reactivex.functions.Consumer<*>.consumer(): io.reactivex.functions.Consumer<T> =
	this as io.reactivex.functions.Consumer<T>
