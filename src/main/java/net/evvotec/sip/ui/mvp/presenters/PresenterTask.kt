/*
 * Pairs a presenter with one argument so they can act as an RxJava 2 Single source, an RxJava 1
 * Func1 or an RxJava 2 Consumer. subscribe checks the connection and builds call-through info
 * before handing the emitter on. call either adds chat members as an RxJava 1 Completable or logs
 * an error and releases content, and accept updates the chat title menu or the chat subject. The
 * presenter and arg are cast on each use, so each kind must be built with matching types.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import androidx.core.view.inputmethod.InputContentInfoCompat
import net.evvotec.sip.domain.model.call.CallThroughInfo
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.Completable
import rx.functions.Func1

class PresenterTask(
	private val presenter: BasePresenter<*>,
	private val arg: Any?,
	private val kind: Int
) : SingleOnSubscribe<Any?>, Func1<Any?, Any?>, Consumer<Any?> {
	/**
	 * subscribe ignores kind and needs a CallThroughPresenter and a String phone number in arg.
	 * Each failed check ends the Single with an error and returns before any request is sent.
	 */
	override fun subscribe(emitter: SingleEmitter<Any?>) {
		val presenter = this.presenter as CallThroughPresenter
		val phoneNumber = arg as String

		val connectionStateService = presenter.connectionStateService
		// 0 means there is no active connection
		if (connectionStateService.getConnectionState() == 0) {
			val networkUtils = presenter.networkUtils
			// With no connection, being offline is reported as no network; otherwise as SIP not
			// registered.
			if (networkUtils.isOffline()) {
				return emitter.onError(StartCallThroughError.NoNetworkConnection)
			} else {
				return emitter.onError(StartCallThroughError.SipNotRegistered)
			}
		}

		val globalStorage = presenter.globalStorage
		// The caller id is the normalized carrier number and the called id is the stored
		// call-through number.
		val callerId = PhoneUtils.normalizeNumber(globalStorage.getSwitchToCarrierPhoneNumber())
		val calledId = presenter.callingNetworkStorage.getCallThroughNumber()
		val requestCallThroughInfo = CallThroughInfo(callerId, calledId, phoneNumber)
		if (!requestCallThroughInfo.isComplete()) {
			return emitter.onError(StartCallThroughError.InvalidPhoneNumber)
		}
		val softPhoneController = presenter.softPhoneController
		// No success is emitted here; the emitter goes to a CallThroughRequestCallback.
		softPhoneController.sendCallThroughRequest(requestCallThroughInfo, CallThroughRequestCallback(emitter))
	}

	override fun call(t: Any?): Any? = when (kind) {
		1 -> run {
			presenter as ChatPresenter
			val chat = arg as ChatWithContact
			val contacts = t as List<Long>

			val addContacts =
				presenter.chatInteractor!!.addMembers(chat.chat.jid, chat.chat.name, ArrayList(contacts))

			RxExtensions.toV1Completable(addContacts)
		}
		else -> run {
			presenter as ChatPresenter
			val inputContentInfo = arg as InputContentInfoCompat
			val throwable = t as Throwable

			presenter.logger.error(throwable, null)
			inputContentInfo.releasePermission()
			true
		}
	}

	override fun accept(t: Any?) {
		val presenter = this.presenter
		when(kind) {
			0 -> {
				presenter as ChatTitlePresenter
				val chat = arg as ChatWithContact
				val contact = t as UiContact
				// The first phone number, or null when the contact has none, is stored before the
				// menu changes.
				presenter.contactNumber = contact.phones.firstOrNull()?.number

				if (chat.chat.isGroup) {
					presenter.updateMenuForSms(contact.phones.firstOrNull()?.number, true)
				} else {
					// A found contact can be called and video called; SMS needs a phone number.
					presenter.updateMenuForSingleChat(true, true, contact.phones.isNotEmpty())
				}
			}
			1 -> {
				presenter as ChatTitlePresenter
				val chat = arg as ChatWithContact
				val throwable = t as Throwable

				// On a failed lookup the throwable is not read and the menu is set with every
				// option off.
				if (chat.chat.isGroup) {
					presenter.updateMenuForSms(null, false)
				} else {
					presenter.updateMenuForSingleChat(false, false, false)
				}
			}
			else -> {
				// Any kind other than 0 and 1 sets the subject from the text and the attachment's
				// mime type.
				presenter as ChatPresenter
				val attachment = arg as Attachment
				val text = t as String

				presenter.updateSubject(text, attachment.mimeType)
			}
		}
	}

}
