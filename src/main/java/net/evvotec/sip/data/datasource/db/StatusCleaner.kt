/*
 * Builds deletions of message status rows through Android's content-provider batch mechanism and
 * defines two small value holders. enqueueStatusDeletion assembles a selection string and an
 * argument list step by step, so that each "?" lines up with its value in order. It then adds one
 * delete operation for SoftphoneContract.MessageStatus.CONTENT_URI to the BatchOperation it is
 * given. ChatStatuses pairs two StatusInfo records, and both classes compare and hash by their
 * field values.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.db.platform.BatchOperation
import net.evvotec.sipdata.utils.db.DbUtils

class StatusCleaner(context: Context) {
    val contentResolver: ContentResolver

    class ChatStatuses {
        val incomingDisplayed = StatusInfo()
        val incomingReceived = StatusInfo()

        override fun toString(): String {
            return "ChatStatuses(incomingDisplayed=$incomingDisplayed, incomingReceived=$incomingReceived)"
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            // Comparing javaClass means an instance of a subclass is never equal to an instance of
            // the base class.
            if (o == null || javaClass != o.javaClass) return false

            val that = o as ChatStatuses

            if (incomingDisplayed != that.incomingDisplayed) return false
            return if (incomingReceived != that.incomingReceived) false else true
        }

        override fun hashCode(): Int {
            var result = incomingDisplayed.hashCode()
            // Combines the two field hashes with the multiplier 31, matching the fields that
            // equals compares.
            result = 31 * result + incomingReceived.hashCode()
            return result
        }
    }

    class StatusInfo {
        /**
         * id starts at -1 and timestamp at 0 until they are set, so two fresh StatusInfo objects
         * are equal.
         */
        var id: Long = -1

        var timestamp: Long = 0

        override fun toString(): String {
            return "StatusInfo(id=$id, timestamp=$timestamp)"
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val that = o as StatusInfo

            if (id != that.id) return false
            return if (timestamp != that.timestamp) false else true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }
    }

    init {
        contentResolver = context.contentResolver
    }

    companion object {
        @JvmStatic
        fun enqueueStatusDeletion(
            operation: BatchOperation,
            chatId: Long,
            maxMessageId: Long,
            messageTimestamp: Long,
            selectDisplayed: Boolean
        ) {
            // If either value is 0 or below, nothing is queued.
            if (maxMessageId > 0 && messageTimestamp > 0) {
                // Keeps the row whose id is maxMessageId and limits the deletion to the given
                // chat.
                val query = StringBuilder("_id!=? AND chat_id=?")
                val queryArgs: MutableList<Any> = ArrayList()
                queryArgs.add(maxMessageId)
                queryArgs.add(chatId)

                if (selectDisplayed) {
                    query.append(" AND (message_status=? OR message_status=?)")
                    // Example: chatId 7, maxMessageId 42, timestamp 1000 and selectDisplayed true
                    // give "_id!=? AND chat_id=? AND (message_status=? OR message_status=?) AND
                    // status_timestamp<=?" with the arguments 42, 7, 3, 2, 1000.
                    queryArgs.add(3)
                    queryArgs.add(2)
                } else {
                    query.append(" AND message_status=?")
                    // selectDisplayed is false in this branch, so the value bound is 2.
                    queryArgs.add(if (selectDisplayed) 3 else 2)
                }

                // The bound is inclusive, so a status stamped exactly at messageTimestamp is
                // deleted as well.
                query.append(" AND status_timestamp<=?")
                queryArgs.add(messageTimestamp)

                operation.add(
                    ContentProviderOperation.newDelete(SoftphoneContract.MessageStatus.CONTENT_URI)
                        .withSelection(query.toString(), DbUtils.toSelectionArgs(queryArgs))
                        .build()
                )
            }
        }
    }
}
