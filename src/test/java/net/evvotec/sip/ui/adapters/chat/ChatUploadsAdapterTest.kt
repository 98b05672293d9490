/*
 * Robolectric test of ChatUploadsAdapter that walks one upload through its states on a single
 * holder. Loading shows cancel with progress, a load error shows retry, and a loaded file shows
 * delete. Each button passes the upload's uri to the listener. updateStatus finds the record by
 * its uri string and also carries a new file name, and the test rebinds the holder by hand after
 * each update.
 */
package net.evvotec.sip.ui.adapters.chat

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor
import net.evvotec.sip.ui.mvp.model.chat.UiLoadFileStatus
import net.evvotec.sip.ui.mvp.model.chat.UiUploadFileRecord
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.Completable

@RunWith(RobolectricTestRunner::class)
class ChatUploadsAdapterTest {

    @Test
    fun eachUploadStateOffersItsOneActionAndReportsTheUpload() {
        val calls = mutableListOf<String>()
        val listener = object : UploadActionsListener {
            override fun onDeleteUpload(itemUri: Uri) { calls += "delete $itemUri" }
            override fun onCancelUpload(itemUri: Uri) { calls += "cancel $itemUri" }
            override fun onRetryUpload(itemUri: String, streamId: String) { calls += "retry $itemUri $streamId" }
            override fun openLocalFile(localFilePath: String?, mimeType: String?) { calls += "local $localFilePath" }
            override fun openFile(itemUri: Uri) { calls += "open $itemUri" }
            override fun previewFile(itemUri: Uri) {}
        }
        val interactor = object : IFilePreviewInteractor { override fun clearPreviews() = Completable.complete() }
        val adapter = ChatUploadsAdapter(interactor, "chat@x", listener)
        val record = UiUploadFileRecord(Uri.parse("content://f/1"), null, "text/plain", "a.txt", 3, UiLoadFileStatus(UiLoadFileStatus.State.LOADING, 40))
        adapter.setItems(listOf(record))
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Gives the visibility of cancel, retry, delete and progress, in that order.
        fun visible() = listOf(holder.cancelButton, holder.retryButton, holder.deleteButton, holder.progressBar).map { it.visibility == View.VISIBLE }

        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf(true, false, false, true), visible())
        holder.cancelButton.performClick()
        // Tapping the preview of this text file while it loads reaches openFile, not previewFile.
        holder.previewImage.performClick()
        adapter.updateStatus("b.txt", "content://f/1", UiLoadFileStatus(UiLoadFileStatus.State.LOAD_ERROR, 0))
        // No RecyclerView observes the adapter, so the status update alone leaves this holder as
        // it was, and it is bound again directly.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf(false, true, false, false), visible())
        assertEquals("b.txt", holder.fileNameText.text.toString())
        // Retry passes the uri as a string and the chat id given to the adapter, chat@x, as the
        // stream id.
        holder.retryButton.performClick()
        adapter.updateStatus("b.txt", "content://f/1", UiLoadFileStatus(UiLoadFileStatus.State.LOADED, 100))
        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf(false, false, true, false), visible())
        holder.deleteButton.performClick()
        assertEquals(listOf("cancel content://f/1", "open content://f/1", "retry content://f/1 chat@x", "delete content://f/1"), calls)
    }
}
