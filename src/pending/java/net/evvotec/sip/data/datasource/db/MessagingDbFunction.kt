/*
 * Packs several RxJava mapping steps into one Function chosen by `selector`, with `target` and
 * `first` captured and the stream value arriving as `o`. Two branches wrap `MessagingDbAction`
 * (selectors 1 and 3) in `CompletableFromAction`, so the upload-record write and the history-entry
 * check run only on subscription, once the Optional lookup result is known. The other branches
 * turn a message status into a deletion that re-emits the incoming pair, recover from a missing
 * chat by deleting it locally, and map a worker error to a failed result.
 */
package net.evvotec.sip.data.datasource.db

import android.util.Pair
import androidx.work.ListenableWorker
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableFromAction
import java.util.Collections
import java.util.Optional
import net.evvotec.sip.data.datasource.xmpp.gateways.MultiUserChatGateway
import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.data.model.messaging.db.MessageStatusEntry
import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException
import net.evvotec.sip.workers.CountryCodeChangeProcessingWorker
import net.evvotec.sipdata.utils.log.ILogger

// Maps the input value with one of several functions chosen by [selector]
class MessagingDbFunction(val selector: Int, val target: Any?, val first: Any?) : Function<Any?, Any?> {

    override fun apply(o: Any?): Any? {
        when(this.selector) {
            0 -> {
                val dbDataSource = target as DataManagerMessages
                val status = first as MessageStatusEntry
                val pair = o as Pair<*, *>
                val completable: Completable
                val item = status.status
                // Statuses other than DISPLAYED and SENT go to `deleteChats` with the single
                // status entry. Those two statuses instead run `DataManagerAction` selector 0 with
                // the message id.
                if (item != MessageStatus.DISPLAYED && item != MessageStatus.SENT) {
                    val singletonList = Collections.singletonList(status)
                    completable = dbDataSource.deleteChats(singletonList)
                } else {
                    val delete = DataManagerAction(0, status.messageId, dbDataSource)
                    completable = CompletableFromAction(delete)
                }
                // The incoming pair is emitted unchanged after the chosen Completable completes;
                // if the Completable fails, its error is emitted instead.
                return completable.toSingleDefault(pair)
            }
            1 -> {
                val dmMessages = this.target as DataManagerMessages
                val uploadFileRecordEntry = this.first as UploadFileRecordEntry
                val optional = o as Optional<*>
                // `o` is the stored-record lookup. `MessagingDbAction` selector 1 updates that
                // record when it is present and otherwise inserts a new one.
                val runnable = MessagingDbAction(1, dmMessages, uploadFileRecordEntry, optional)
                return CompletableFromAction(runnable)
            }
            2 -> {
                val target = this.target as ChatHistoryEntry
                val first = this.first as MutableSet<ChatHistoryEntry>
                val optional = o as Optional<*>
                // The argument order differs here: the Optional goes in as `first` and the set as
                // `second`, matching what selector 3 casts.
                val runnable = MessagingDbAction(3, target, optional, first)
                return CompletableFromAction(runnable)
            }
            3 -> {
                val multiUserChatGateway = this.target as MultiUserChatGateway
                val addLog = this.first as String
                val throwable = o as Throwable
                var completable: Completable? = Completable.complete()
                // `ChatNotFoundException` is absorbed: the chat named by `first` is deleted from
                // local storage, any exception from that deletion is ignored, and the stream
                // completes. Every other error is passed on.
                if (throwable is ChatNotFoundException) {
                    try {
                        multiUserChatGateway.chatStorage.deleteChat(addLog)
                    } catch (_: Exception) {
                    }
                } else {
                    completable = Completable.error(throwable)
                }
                return completable
            }
            else -> {
                val target = this.target as CountryCodeChangeProcessingWorker
                val countryCode = this.first as String
                val error = o as Throwable
                (target.lazyLogger.value as ILogger).warningWithMessage(error, "Processing Country Code change failed, countryCode:" + countryCode, null)
                return ListenableWorker.Result.Failure()
            }
        }
    }
}
