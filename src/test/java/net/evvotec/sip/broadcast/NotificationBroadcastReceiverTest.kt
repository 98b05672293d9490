/*
 * Checks that a fast-reply notification action makes NotificationBroadcastReceiver enqueue a
 * FastReplyWorker. The test builds the intent with the serialized notification data plus a
 * RemoteInput reply. It then finds the one work item tagged with the worker's class name and reads
 * its stored input from WorkManager's database. The input must carry the chat jid and the reply
 * text.
 */
package net.evvotec.sip.broadcast

import android.content.Intent
import android.os.Bundle
import androidx.core.app.RemoteInput
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.domain.model.notifications.NotificationAction
import net.evvotec.sip.domain.model.notifications.NotificationActionType
import net.evvotec.sip.domain.model.notifications.NotificationData
import net.evvotec.sip.ui.service.messaging.FastReplyWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationBroadcastReceiverTest {

    @Test
    fun fastReplyEnqueuesWorkerWithChatAndText() {
        val context = RuntimeEnvironment.getApplication()
        // A single thread runs WorkManager's internal tasks, and the DAO read below also runs on
        // it.
        val pool = java.util.concurrent.Executors.newSingleThreadExecutor()
        // Workers are never started.
        WorkManager.initialize(
            context,
            Configuration.Builder().setTaskExecutor(pool).setExecutor { }.build()
        )
        // FAST_REPLY picks the reply path, and the "message" extra supplies the chat jid "chat@x".
        val data = NotificationData(NotificationActionType.SIP_SERVICE).apply {
            action = NotificationAction.FAST_REPLY
            putSerializableExtra(
                "message",
                MessageNotificationData("me@x", "m1", "chat@x", "hi", null, 1L, false, null, null, null, null, null)
            )
        }
        val intent = Intent().putExtra("data", data)
        // Adds the reply "ok" to the intent the same way the notification's reply action would.
        RemoteInput.addResultsToIntent(
            arrayOf(RemoteInput.Builder(FastReplyWorker.KEY_TEXT).build()),
            intent,
            Bundle().apply { putCharSequence(FastReplyWorker.KEY_TEXT, "ok") }
        )
        NotificationBroadcastReceiver().onReceive(context, intent)

        // single() fails unless exactly one work request carries this tag.
        val id = WorkManager.getInstance(context)
            .getWorkInfosByTag(FastReplyWorker::class.java.name).get().single().id
        // The read runs on the task thread rather than the test's main thread, since Room rejects
        // main-thread queries unless a database allows them.
        val input = pool.submit<androidx.work.Data> {
            WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(id.toString())!!.input
        }.get()
        assertEquals("chat@x", input.getString(FastReplyWorker.KEY_CHAT_JID))
        assertEquals("ok", input.getString(FastReplyWorker.KEY_TEXT))
    }
}
