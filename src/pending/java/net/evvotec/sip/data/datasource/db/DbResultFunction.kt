/*
 * Applies one of nine mappings chosen by [kind] to the incoming object. Kinds 0 to 3 reshape data:
 * a chat-and-marker pair from a status and its message, the ids of reaction updates, a list
 * reversed for one sort order, and a Single that resolves the contact for a call. Kinds 4 to 7 and
 * the fallback are error handlers for WorkManager workers. Each logs the Throwable through the
 * worker's logger and returns a ListenableWorker.Result. [target] and the input must both be of
 * the type the chosen kind casts to.
 */
package net.evvotec.sip.data.datasource.db

import android.util.Pair
import androidx.work.ListenableWorker
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import java.util.Collections
import java.util.Optional
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.data.model.messaging.db.MessageStatusEntry
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.model.CallContactPairFunction
import net.evvotec.sip.ui.model.UiMergedCall
import net.evvotec.sip.ui.service.messaging.FastReplyWorker
import net.evvotec.sip.workers.AgentKeepAliveWorker
import net.evvotec.sip.workers.FcmRegistrationWorker
import net.evvotec.sip.workers.LogsUploadWorker
import net.evvotec.sip.workers.SendCallRatingWorker

// Shared Rx function; [kind] selects which of the unrelated mappings runs on [target].
class DbResultFunction(val target: Any?, val kind: Int) : Function<Any, Any> {

    override fun apply(obj: Any): Any {
        // Only kind 0 sets this; it stays null unless the DISPLAYED test passes.
        var num: Int? = null
        return when (kind) {
            0 -> {
                val messageStatusEntry = target as MessageStatusEntry
                val messageEntry = (obj as Optional<MessageEntry?>).orElse(null)
                // Only an outgoing DISPLAYED status with a message present yields a number. With
                // status timestamp 1000, a message time of 900 gives Int.MIN_VALUE and 1100 gives
                // -1; in every other case num stays null.
                if (!messageStatusEntry.isIncomingStatus && messageStatusEntry.status == MessageStatus.DISPLAYED && messageEntry != null) {
                    num = if (messageStatusEntry.timestamp >= messageEntry.time) Int.MIN_VALUE else -1
                }
                // The second value of the pair may be null, so callers must accept a null Integer.
                Pair(messageStatusEntry.chatJid, num)
            }
            1 -> {
                // The input is ignored; ids are collected in list order, and an empty list gives
                // an empty result.
                val list = target as List<MessageReactionUpdate>
                val arrayList = ArrayList<Any?>()
                for (messageReactionUpdate in list) {
                    arrayList.add(messageReactionUpdate.messageId)
                }
                arrayList
            }
            2 -> {
                val str = target as String
                val list3 = obj as MutableList<Any?>
                // Only the exact string "status_timestamp ASC" triggers the reversal, and it
                // changes the caller's list in place, which is then returned as the result.
                if ("status_timestamp ASC" == str) {
                    Collections.reverse(list3)
                }
                list3
            }
            3 -> {
                val uiMergedCall = target as UiMergedCall
                val callState = obj as CallState
                // A missing remote number is resolved as an empty string rather than null.
                val str2 = callState.remoteNumber ?: ""
                // Returns a Single, not a value. A successful resolve is mapped by
                // CallContactPairFunction with kind 0, and any error is replaced by the result of
                // the kind 1 variant applied to the Throwable.
                SingleOnErrorReturn(
                    SingleMap(uiMergedCall.contactResolver.resolve(str2, callState.remoteName), CallContactPairFunction(callState, 0)),
                    CallContactPairFunction(callState, 1),
                    null
                )
            }
            4 -> {
                val fastReplyWorker = target as FastReplyWorker
                fastReplyWorker.logger.warningWithMessage(obj as Throwable, "Exception occurred while sending message reply.", null)
                // Every error leads to a retry here, whatever its type.
                ListenableWorker.Result.Retry()
            }
            5 -> {
                val agentKeepAliveWorker = target as AgentKeepAliveWorker
                val throwable = obj as Throwable
                agentKeepAliveWorker.logger.warningWithMessage(throwable, "Exception on setAgentKeepAlive in AgentKeepAliveWorker.", null)
                // SecurityException and IllegalStateException end the work with Failure, and any
                // other Throwable, such as an IOException, gets Retry.
                if (throwable !is SecurityException && throwable !is IllegalStateException) ListenableWorker.Result.Retry() else ListenableWorker.Result.Failure()
            }
            6 -> {
                val fcmRegistrationWorker = target as FcmRegistrationWorker
                fcmRegistrationWorker.logger.warningWithMessage(obj as Throwable, "Exception occurred while sending message reply.", null)
                ListenableWorker.Result.a()
            }
            7 -> {
                val logsUploadWorker = target as LogsUploadWorker
                val throwable = obj as Throwable
                logsUploadWorker.logger.warningWithMessage(throwable, "Error sending logs", null)
                if (throwable !is SecurityException && throwable !is IllegalStateException) ListenableWorker.Result.Retry() else ListenableWorker.Result.Failure()
            }
            else -> {
                // Handles any kind above 7 as well as negative kinds, and always asks for a retry.
                val sendCallRatingWorker = target as SendCallRatingWorker
                sendCallRatingWorker.logger.warningWithMessage(obj as Throwable, "Exception occurred while sending call rating", null)
                ListenableWorker.Result.Retry()
            }
        }
    }
}
