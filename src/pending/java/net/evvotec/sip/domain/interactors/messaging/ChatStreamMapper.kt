package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.ChatMessageDraftWithContact
import net.evvotec.sip.domain.model.messaging.MessageWithContact
import net.evvotec.sip.utils.extensions.toV2Observable
import java.util.function.Function

/**
 * The behaviour is picked by type, and target and item are cast differently in each branch. A
 * target or item that does not fit the type throws ClassCastException when apply runs.
 */
class ChatStreamMapper(val target: Any, val type: Int):Function<Any?,Any?> {
	override fun apply(item: Any?): Any? {
		when(type){
			0 ->{
				val interactor = target as ChatInteractor
				val jid = item as String
				return interactor.getOrCreateOrRequestChatUseCase.execute(jid)
					.j(ChatInteractionMapper(interactor,2))
			}
			1 ->{
				val interactor = target as ChatInteractor
				val chatJid = item as String
				// The incoming chat jid only triggers this chain. The chain is built from
				// authentication changes, and ChatUpdateFilter(2) lets through only the true
				// values.
				return item
					.let {
						interactor.observeXmppAuthenticationChangesUseCase.execute(true)
					}.filter(ChatUpdateFilter(2)).flatMapSingle(ChatInteractorMapper(interactor,chatJid, 2)).w(
						interactor.observeContactPresence(
							chatJid
						).map(MessageResultMapper(4)).r(ChatInteractorMapper(interactor,chatJid, 6)).doOnNext(ChatInteractorCallbacks(interactor, 4))
					).w(
						interactor.observeSearch(chatJid).map(MessageResultMapper(8)).r(ChatInteractorMapper(interactor,chatJid, 9)).doOnNext(ChatInteractorCallbacks(interactor, 5))
					).w(
						interactor.messagingRepository.observeChats().filter(QueryFilter(chatJid,
							8))
					).w(
						interactor.messagingRepository.getMuteStatusUpdatesObservable()
							.w(
								interactor.chatMuteStatusRepository.observeMuteStatusChanges().toV2Observable()
							).filter(QueryFilter(chatJid,
								10)).map(MessageResultMapper(16)).m()
							.r(ChatInteractorMapper(interactor,chatJid, 5)).doOnNext(ChatInteractorCallbacks(interactor, 3))
					).w(
						interactor.chatRepository.getChatJidSubject().filter(QueryFilter(chatJid,
							11)).r(ChatInteractorMapper(interactor,chatJid, 4)).doOnNext(ChatInteractorCallbacks(interactor, 2))
					).flatMapSingle(ChatInteractionMapper(interactor, 1))
			}
			else  ->{
				// Every type other than 0 and 1 lands here and expects a ChatMessageDraft target
				// and a MessageWithContact item.
				val chatMessageDraft = target as ChatMessageDraft
				val contact = (item as MessageWithContact).contact
				return ChatMessageDraftWithContact(chatMessageDraft,contact)
			}
		}
	}
}
