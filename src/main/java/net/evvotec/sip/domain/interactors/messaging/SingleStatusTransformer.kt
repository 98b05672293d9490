/*
 * Wraps messaging Singles by type. apply composes a resend step onto a connection Single, or waits
 * for the status of the first incoming message in a reply's chat. call turns a value into an
 * RxJava 1 Single: either a deferred mute-status reconciliation, or saving a downloaded file and
 * marking the attachment as loaded. payload and context change meaning with type, so each branch
 * casts them differently.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import net.evvotec.sip.domain.model.messaging.ChatMuteStatus
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.ReplyMessage
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.data.repository.messaging.Function1Wrapper
import rx.functions.Func1
import java.io.File
import org.jivesoftware.smack.AbstractXMPPConnection

class SingleStatusTransformer(
	val type: Int,
	val payload: Any,
	val context: Any
) :
	SingleTransformer<Any?,Any?>, Func1<Any?, Any?> {
	override fun apply(upstream: Single<Any?>): SingleSource<Any?> {
		when(type){
			0 ->{
				// Emits the status updates once every message got one.
				return (upstream as Single<AbstractXMPPConnection>).compose((context as ResendMessagesInteractor).waitForStatuses(payload as List<Message>)) as SingleSource<Any?>
			}
			1 ->{
				// Type 1 hands the messages to sendMessages on the interactor. Type 0 instead
				// waits for their statuses.
				return (upstream as Single<AbstractXMPPConnection>).compose((context as ResendMessagesInteractor).sendMessages(payload as List<Message>)) as SingleSource<Any?>
			}
			else ->{
				val reply = context as ReplyMessage
				// The upstream value is ignored and only its success starts the subscription.
				// take(1) keeps the first message in the reply's chat, and singleOrError fails if
				// the stream completes before one arrives.
				return upstream.flatMapObservable { (payload as FastReplyInteractor).xmppMessagesRepository.observeIncomingMessages() }
					.filter { it.chatJid == reply.chatJid }
					.map<Any?> { it.messageStatus }.take(1).singleOrError()
			}
		}
	}

	override fun call(p1: Any?): Any {
		when(type){
			0 ->{
				// fromCallable defers the reconciliation until subscription. At that point the
				// collector removes matched jids from the context collection, so the caller sees
				// that collection change.
				return rx.Single.fromCallable(MuteStatusCollector(p1 as Collection<ChatMuteStatus>,context as Collection<String>,0))
			}
			else ->{
			val interactor = payload as ChatInteractor
			// The LOADED status is set only after saveFile completes, since andThen waits for it.
			// A failed save leaves the attachment's status unchanged.
			return (context as MessageAttachment).let {
				(p1 as File).let { file ->
					interactor.localFilesRepository.saveFile(it.url,file.absolutePath)
						.andThen(rx.Single.fromCallable {
							// The downloaded attachment is kept on the device from now on
							it.loadFileStatus = LoadFileStatus(LoadFileStatus.State.LOADED, 100)
							it
						})
				}
			}
			}
		}

	}
}
