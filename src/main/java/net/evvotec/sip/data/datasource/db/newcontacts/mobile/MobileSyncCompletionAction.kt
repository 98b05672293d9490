/*
 * Finishes one of four kinds of deferred work when run, casting target and data to the classes its
 * actionType calls for. Type 0 closes a phone-book sync: it deletes raw contacts marked for
 * deletion and clears the dirty mark on the rest, all in one contacts batch. Type 1 compares
 * freshly fetched calls with the newest stored call, picks which ones to write, and writes them to
 * the call table through a separate batch. Type 2 asks for the presence of a jid, and any other
 * type drops a finished history load from a chat presenter's pending set.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.content.ContentProviderOperation
import android.provider.ContactsContract

import androidx.core.util.Pair

import io.reactivex.functions.Action

import net.evvotec.sip.analytics.Params
import net.evvotec.sip.data.datasource.db.DataManagerCalls
import net.evvotec.sip.data.model.calls.CallEntity
import net.evvotec.sip.data.model.calls.CallRecordsData
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.data.repository.call.CallHistoryRepository
import net.evvotec.sip.domain.analytics.Traces
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sip.domain.usecase.impl.ObservePresenceUseCaseImpl
import net.evvotec.sip.ui.mvp.presenters.ChatPresenter
import net.evvotec.sip.utils.extensions.DbExtensions
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.db.platform.BatchOperation

/**
 * A single action that dispatches on actionType. Each type expects its own target and data
 * classes. 0 takes MobileContactsSyncHelper and List<RawContact>. 1 takes CallHistoryRepository
 * and CallRecordsData. 2 takes ObservePresenceUseCaseImpl and a jid String. Any other value takes
 * ChatPresenter and its pending-load key Pair<Long, Boolean>. The meaning of flag depends on the type.
 */
class MobileSyncCompletionAction : Action {
    private val target: Any?
    private val data: Any?
    private val flag: Boolean
    private val actionType: Int

    /**
     * The two constructors differ only in whether flag or data comes second. Both set the same
     * four fields, so callers may use either order.
     */
    constructor(target: Any?, data: Any?, flag: Boolean, actionType: Int) {
        this.actionType = actionType
        this.target = target
        this.data = data
        this.flag = flag
    }

    constructor(target: Any?, flag: Boolean, data: Any?, actionType: Int) {
        this.actionType = actionType
        this.target = target
        this.flag = flag
        this.data = data
    }

    @Throws(Exception::class)
    override fun run() {
        when (actionType) {
            0 -> {
                val helper = target as MobileContactsSyncHelper
                @Suppress("UNCHECKED_CAST")
                val rawContacts = data as List<RawContact>
                // flag is inverted before it reaches the writer, so flag true passes isUser false
                // to each delete and update.
                val isUser = !flag
                val writer = helper.writer
                val logger = writer.logger
                logger.value.trace("[rawContacts.size:${rawContacts.size}]", null)
                val batchOperation = BatchOperation(writer.contentResolver, "com.android.contacts")
                for (rawContact in rawContacts) {
                    // A contact marked NEED_DELETE is deleted. Every other state gets an update on
                    // its _id row that sets DIRTY to 0 and stores its sourceId.
                    if (rawContact.state == State.NEED_DELETE) {
                        writer.deleteRawContact(batchOperation, isUser, rawContact.rawContactId)
                    } else {
                        logger.value.setAppTag("[AndroidPhoneBookWriter.completeRawContactSync]")
                        val updateOperation = AndroidPhoneBookWriter.newUpdateOperation(isUser, ContactsContract.RawContacts.CONTENT_URI).withSelection("_id=?", arrayOf(rawContact.rawContactId.toString())).withValue(ContactsContract.RawContacts.DIRTY, "0").withValue(ContactsContract.RawContacts.SOURCE_ID, rawContact.sourceId)
                        batchOperation.add(updateOperation.build())
                    }
                    // commitIfNeeded is checked after each contact, whichever branch ran. execute
                    // follows the loop, so it runs even for an empty list.
                    batchOperation.commitIfNeeded()
                }
                batchOperation.execute()
            }
            1 -> {
                val repo = target as CallHistoryRepository
                val callsData = data as CallRecordsData
                val locals: Array<CallEntity> = callsData.mCallEntities
                val dataManagerCalls = repo.dataManagerCalls
                // The evaluator's hasToUpdate, hasToDelete and calls drive the writes below. With
                // no fetched calls there is nothing to insert. With flag false every fetched call
                // is passed on. With flag true the fetched calls are first compared with the
                // newest stored one.
                val evaluator = if (locals.isEmpty()) {
                    DataManagerCalls.CallsEvaluator(false, false, locals)
                } else if (flag) {
                    // Putting LIMIT 1 after "time DESC" in the sort argument reads only the newest
                    // stored row. A null cursor or an empty table gives a null lastRecord.
                    val lastRecord: CallLogRecord? = dataManagerCalls.contentResolver
                        .query(SoftphoneContract.Calls.contentUri, null, null, null, "time DESC LIMIT 1")
                        ?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                // Missing columns fall back to empty strings or 0; of this record
                                // only callId is read below.
                                CallLogRecord(
                                    DbExtensions.getStringOrNull(cursor, "call_id") ?: "",
                                    DbExtensions.getLongOrDefault(cursor, "time", 0L),
                                    DbExtensions.getLongOrDefault(cursor, "duration", 0L),
                                    DbExtensions.getIntOrDefault(0, cursor, "type"),
                                    DbExtensions.getStringOrNull(cursor, "contact_id"),
                                    DbExtensions.getStringOrNull(cursor, "contact_name") ?: "",
                                    DbExtensions.getStringOrNull(cursor, "phone") ?: "",
                                    CallLogRecordReason.parse(DbExtensions.getStringOrNull(cursor, "reason")),
                                    DbExtensions.getStringOrNull(cursor, "call_type") ?: "",
                                    DbExtensions.getStringOrNull(cursor, "call_identity") ?: "",
                                    DbExtensions.getStringOrNull(cursor, "hg_name") ?: "",
                                    DbExtensions.getStringOrNull(cursor, "hg_status") ?: "",
                                    DbExtensions.getStringOrNull(cursor, "hg_answered_by") ?: "",
                                    DbExtensions.getStringOrNull(cursor, "hg_client_name") ?: "",
                                    DbExtensions.getIntOrDefault(0, cursor, "hg_answered_id")
                                )
                            } else {
                                null
                            }
                        }
                    // Nothing is stored yet, so every fetched call is kept, with flag (true in
                    // this branch) as the second evaluator argument.
                    if (lastRecord == null) {
                        DataManagerCalls.CallsEvaluator(true, flag, locals)
                    } else if (locals.first().mCallId != lastRecord.callId) {
                        // keep only the calls newer than the last stored one
                        val lastIndex = locals.indexOfFirst { it.mCallId == lastRecord.callId }
                        // For example, fetched ids [c, b, a] with stored newest a give lastIndex 2
                        // and the slice 0..1, so only c and b are written. lastIndex is never 0
                        // here because the first id already differs, so the slice is never empty.
                        // When the stored id is absent, all fetched calls are kept with true as
                        // the second argument.
                        if (lastIndex > -1) {
                            DataManagerCalls.CallsEvaluator(true, false, locals.slice(IntRange(0, lastIndex - 1)).toTypedArray())
                        } else {
                            DataManagerCalls.CallsEvaluator(true, true, locals)
                        }
                    } else {
                        // The first fetched call is already the newest stored one, so there is
                        // nothing to write.
                        DataManagerCalls.CallsEvaluator(false, false, locals)
                    }
                } else {
                    DataManagerCalls.CallsEvaluator(true, flag, locals)
                }
                if (evaluator.hasToUpdate) {
                    val calls = evaluator.calls
                    if (calls.isNotEmpty()) {
                        // Inserts go to the call provider's authority in their own batch, and only
                        // when the evaluator asks for an update and has calls.
                        BatchOperation(dataManagerCalls.contentResolver, "net.intermedia.mobile_callscape.db").apply {
                            val wasDeleted = evaluator.hasToDelete
                            // With hasToDelete set, a single deleteCall with a null id is queued
                            // before any insert. Otherwise each insert is preceded by a deleteCall
                            // keyed on that call's own call_id.
                            if (wasDeleted) {
                                DataManagerCalls.deleteCall(this, null)
                            }
                            for (call in calls) {
                                if (!wasDeleted) {
                                    DataManagerCalls.deleteCall(this, call.mCallId)
                                }
                                // The columns written here are the same ones the newest-row read
                                // above maps into a CallLogRecord.
                                val insertOp = ContentProviderOperation.newInsert(SoftphoneContract.Calls.contentUri)
                                    .withValue("call_id", call.mCallId)
                                    .withValue("time", call.mDate)
                                    .withValue("duration", call.mDuration)
                                    .withValue("type", call.mCallType)
                                    .withValue("contact_id", call.mContactId)
                                    .withValue("phone", call.mPhoneNumber)
                                    .withValue("contact_name", call.mContactName)
                                    .withValue("reason", call.mReason)
                                    .withValue("call_type", call.mFeatureCallType)
                                    .withValue("call_identity", call.mCallIdentity)
                                    .withValue("hg_name", call.mHgName)
                                    .withValue("hg_status", call.mHgStatus)
                                    .withValue("hg_answered_by", call.mHgAnsweredBy)
                                    .withValue("hg_client_name", call.mHgClientName)
                                    .withValue("hg_answered_id", call.hgAnsweredAccountId)
                                    .build()
                                add(insertOp)
                                commitIfNeeded()
                            }
                            execute()
                        }
                    }
                }
            }
            2 -> {
                val useCase = target as ObservePresenceUseCaseImpl
                val jid = data as String
                // Presence is requested only for a jid that JidUtils accepts, and only when flag
                // is false; otherwise the action does nothing.
                if (JidUtils.isValid(jid) && !flag) {
                    useCase.messagingRepository.requestPresence(jid)
                }
            }
            else -> {
                val presenter = target as ChatPresenter
                @Suppress("UNCHECKED_CAST")
                val loadInfo = data as Pair<Long, Boolean>
                if (flag) {
                    // If analyticsHelper is null the trace is skipped. The pending-load key is
                    // removed whether or not flag is set.
                    presenter.analyticsHelper?.logTrace(Traces.UI_OPEN_CHAT_SHOW_CACHED_HISTORY, Params.EMPTY, false)
                }
                presenter.pendingLoads.remove(loadInfo)
            }
        }
    }
}
