/*
 * Packs a case number and up to three untyped arguments into a Callable whose call() runs one of
 * many unrelated jobs. These include notification rewrites, chat XMPP operations, attachment
 * intents, contact lookups, RecyclerView diffs and file zipping. Each branch casts the three slots
 * to the types it expects, so the caller must pair the right case with the right argument order,
 * or call() throws ClassCastException. The secondary constructors fill the slots in the fixed
 * arrangement that the diff and notification branches read.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.BackpressureStrategy
import io.reactivex.internal.operators.flowable.FlowableCreate
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.Callable
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.xmpp.gateways.MultiUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.managers.presence.SwitchPresenceCommand
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.xmpp.GroupMmsEntity
import net.evvotec.sip.data.model.messaging.xmpp.SwitchedPresenceStates
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.data.repository.messaging.AttachmentsRepository
import net.evvotec.sip.data.repository.messaging.ChatChunksRepository
import net.evvotec.sip.data.repository.notifications.MessageNotificationHelper
import net.evvotec.sip.domain.interactors.contactedit.ConferenceBridgeEditInteractor
import net.evvotec.sip.domain.interactors.messaging.ChatInteractor
import net.evvotec.sip.domain.interactors.messaging.ManageChatInteractor
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageRemoved
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException
import net.evvotec.sip.ui.adapters.chat.ChatContactsBaseAdapter
import net.evvotec.sip.ui.adapters.chat.`ChatContactsBaseAdapter$calculateDiff$1`
import net.evvotec.sip.ui.adapters.smschannel.`SmsChannelProvisionalContactsAdapter$calculateDiff$1`
import net.evvotec.sip.utils.extensions.ObservableFlowableOnSubscribe
import net.evvotec.sip.utils.io.FilesUtil
import org.jxmpp.jid.DomainBareJid
import rx.Observable

class ContactADCallable : Callable<Any?> {

	/**
	 * Selects the branch in call(). The three slots below carry that branch's inputs, and their
	 * meaning changes from case to case.
	 */
	private var caseIndex: Int = 0
	private var firstArg: Any? = null
	private var secondArg: Any? = null
	private var thirdArg: Any? = null

	constructor(caseIndex: Int, firstArg: Any?, secondArg: Any?, thirdArg: Any?) {
		this.caseIndex = caseIndex
		this.firstArg = firstArg
		this.secondArg = secondArg
		this.thirdArg = thirdArg
	}

	/**
	 * Stores the new list in secondArg and the old list in thirdArg, because cases 11 and 12 pass
	 * thirdArg first and secondArg second to their diff callbacks.
	 */
	constructor(
		adapter: RecyclerView.Adapter<*>,
		oldContacts: List<*>,
		newContacts: ArrayList<*>,
		caseIndex: Int,
	) {
		this.caseIndex = caseIndex
		firstArg = adapter
		thirdArg = oldContacts
		secondArg = newContacts
	}

	/**
	 * Always selects case 7, with the update in firstArg, the helper in secondArg and the
	 * notification list in thirdArg.
	 */
	constructor(
		list: List<MessageNotificationData>,
		messageNotificationHelper: MessageNotificationHelper,
		messageUpdate: MessageUpdate,
	) {
		caseIndex = 7
		thirdArg = list
		firstArg = messageUpdate
		secondArg = messageNotificationHelper
	}

	@Suppress("UNCHECKED_CAST")
	@Throws(IOException::class, ChatOperationException::class)
	override fun call(): Any? {
		return when (caseIndex) {
			// Rewrites the text of the first notification whose message id matches, changing it in
			// place. The result is true only when a match exists and the update is a removal or an
			// edit.
			7 -> {
				val updates = firstArg as MessageUpdate
				val helper = secondArg as MessageNotificationHelper
				val list = thirdArg as List<MessageNotificationData>
				var updated = false
				list.firstOrNull { it.messageId == updates.messageId }?.let { notificationData ->
					updated = true
					when (updates) {
						is MessageRemoved -> {
							notificationData.text =
								helper.context.getString(R.string.notification_message_was_deleted)
						}

						is MessageEdited -> {
							val msg = updates.message
							notificationData.text = helper.context.getString(
								R.string.message_edited,
								msg?.text,
								helper.context.getString(R.string.label_edited)
							)
							// An edited message's notification is reset to the type mapped from
							// MessageSubType.REGULAR with a null second argument.
							notificationData.notificationType = helper.notificationsMapper.mapNotificationType(
								MessageSubType.REGULAR,
								null
							)
						}

						else -> updated = false
					}
				}
				updated
			}

			// Saves the chunk list under the string key in secondArg, and the DAO's return value
			// becomes the result.
			6 -> (firstArg as ChatChunksRepository).chunksDao.saveChunks(secondArg as String, thirdArg as List<*>)
			5 -> {
				val uploadFileRecord = secondArg as UploadFileRecord
				val slot = thirdArg as Slot
				// The slot is set on the object returned by copy(), and that object is what this
				// branch returns.
				val record = uploadFileRecord.copy()
				record.slot = slot
				record
			}
			// Builds an ACTION_VIEW intent for the URI and MIME type. It throws for the APK MIME
			// type, and also when no activity matches under MATCH_DEFAULT_ONLY, so the caller gets
			// an exception rather than an intent nothing can handle.
			4 -> {
				val mimeType = firstArg as String?
				val uri = secondArg as Uri
				val repository = thirdArg as AttachmentsRepository
				if (mimeType == "application/vnd.android.package-archive") {
					throw IllegalArgumentException("No permission to open apk")
				}
				val intent = Intent(Intent.ACTION_VIEW)
				intent.setDataAndType(uri, mimeType)
				// Assigning flags replaces any earlier flags with only the read grant, which lets
				// the chosen app read the content URI.
				intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
				val resolves: List<ResolveInfo> =
					repository.attachmentsPickerDataMapper.context.packageManager
						.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
				if (resolves.isEmpty()) {
					throw ActivityNotFoundException("No activity can view intent")
				}
				intent
			}

			// Loads who reacted to a message through the operation executor. An
			// XmppOperationException is logged, which leaves authors null, and the branch then
			// throws IllegalStateException.
			3 -> {
				val gateway = firstArg as SingleUserChatGateway
				val chatJid = secondArg as String
				val messageId = thirdArg as String
				val ownJid = gateway.ownJidProvider.getOwnJid()
				val commonWrapper: CommonXmppLibWrapper = gateway.commonWrapper
				var authors: ReactionsAuthors? = null
				try {
					authors = commonWrapper.operationExecutor.execute {
						commonWrapper.loadReactionsAuthors(chatJid, messageId, ownJid)
					} as ReactionsAuthors
				} catch (e: XmppOperationException) {
					commonWrapper.logger.error(e, "[requestMessageReactionsAuthors failed]", null)
				}
				authors ?: throw IllegalStateException("Empty reactions authors!")
			}

			// Each nullable presence state becomes a one-element list, or an empty list when null,
			// before the switch command runs on the chat connection.
			2 -> {
				val fromState = secondArg as Presence.PersistentState?
				val toState = thirdArg as Presence.PersistentState?
				SwitchPresenceCommand(
					(firstArg as SingleUserChatGateway).commonWrapper.connection,
					SwitchedPresenceStates(
						fromState?.let { listOf(it) } ?: emptyList(),
						toState?.let { listOf(it) } ?: emptyList()
					)
				).execute()
			}

			// Creates a group MMS channel on the MUC service JID. An empty channelJid in the
			// result is thrown as ChatOperationException, and a non-empty result is returned.
			1 -> {
				val gateway = firstArg as MultiUserChatGateway
				val name = secondArg as String
				val participantsJids = thirdArg as List<*>
				val mucManager: MucXmppLibWrapper = gateway.mucWrapper
				val serviceJid: DomainBareJid = mucManager.getServiceJid()
				val commonWrapper: CommonXmppLibWrapper = mucManager.commonWrapper
				val channel = commonWrapper.operationExecutor.execute {
					commonWrapper.createGroupMms(serviceJid, name, participantsJids)
				} as GroupMmsEntity
				if (channel.channelJid.isEmpty()) {
					throw ChatOperationException("Unable to parse create channel result")
				}
				channel.channelJid = channel.channelJid
				channel
			}

			// Looks up contacts by the ids in thirdArg and passes the DAO result to the lambda in
			// firstArg. The lambda's return value becomes the result.
			0 -> (firstArg as (Any?) -> Any?)((secondArg as ContactADDataSource).dao.getContactsByIds(thirdArg as List<*>))

			// Returns a Flowable built over the RxJava 1 Observable with the given backpressure
			// strategy. The error text is handed to ObservableFlowableOnSubscribe along with the
			// observable.
			13 -> {
				val backpressureStrategy = firstArg as BackpressureStrategy
				val observable = secondArg as Observable<Any?>
				val emptyResultErrorText = thirdArg as String
				FlowableCreate(ObservableFlowableOnSubscribe(observable, emptyResultErrorText), backpressureStrategy)
			}

			// Both diff cases pass thirdArg (the old list, per the adapter constructor) before
			// secondArg (the new list). Case 11 also gives the adapter to its callback. The
			// resulting DiffResult is what call() returns.
			12 -> DiffUtil.calculateDiff(
				`SmsChannelProvisionalContactsAdapter$calculateDiff$1`(thirdArg as List<*>, secondArg as List<*>)
			)

			11 -> DiffUtil.calculateDiff(
				`ChatContactsBaseAdapter$calculateDiff$1`(
					thirdArg as List<*>, secondArg as List<*>, firstArg as ChatContactsBaseAdapter
				)
			)

			// The member list is turned into an array for includeMembers, with the chat identifier
			// string taken from secondArg.
			10 -> (firstArg as ManageChatInteractor).manageChatRepository.includeMembers(
				secondArg as String, (thirdArg as List<String>).toTypedArray()
			)

			// Only the attachment's id is passed on, together with the string in secondArg.
			9 -> (firstArg as ChatInteractor).attachmentsRepository.loadAttachment(
				secondArg as String, (thirdArg as MessageAttachment).id
			)

			8 -> ConferenceBridgeEditInteractor.saveConferenceBridge(
				firstArg as ConferenceBridgeEditInteractor, secondArg as String, thirdArg as String
			)

			else -> {
				// Every unlisted case, including negative numbers, zips this one file into its own
				// directory. For example, a file named log.txt with a null archive name gives
				// log.txt, then the formatted modification date, then .zip.
				val filesUtil = firstArg as FilesUtil
				val file = secondArg as File
				val archiveName = thirdArg as String?
				val lastModified = file.lastModified()
				// Archive is named after the file (or the given name) plus its modification date
				val zipName = (archiveName ?: file.name) +
					FilesUtil.ZIP_DATE_FORMAT.format(Date(lastModified)) + ".zip"
				// The zip path joins the parent directory and zipName with the platform separator,
				// and the value returned by zipFiles is the result.
				val zipPath = "${file.parentFile}${File.separator}$zipName"
				filesUtil.zipFiles(arrayOf(file), zipPath)
			}
		}
	}
}
