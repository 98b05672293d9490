/*
 * Robolectric test that OutgoingAttachmentViewHolder takes its views from the row by id. A
 * hand-built FrameLayout holds one child for each id the holder looks up, so each found view can
 * be compared by identity.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import net.evvotec.sip.ui.widgets.ReplyContentView
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AttachmentViewHolderTest {

    @Test
    fun anOwnFileRowKeepsTheViewsItsBaseBindingFound() {
        val context = RuntimeEnvironment.getApplication()
        val row = FrameLayout(context)
        val views = mapOf(
            R.id.file_icon to ImageView(context), R.id.file_name to TextView(context),
            R.id.file_data to TextView(context), R.id.message_time to TextView(context),
            R.id.bg_container to View(context), R.id.reply_container to ReplyContentView(context)
        )
        views.forEach { (id, view) -> row.addView(view.apply { this.id = id }) }

        // No layout is inflated, so the holder sees only these six children.
        val holder = OutgoingAttachmentViewHolder(row)

        assertSame(views[R.id.file_name], holder.fileName)
        assertSame(views[R.id.bg_container], holder.backgroundContainer)
        // The row has no avatar view, and the outgoing holder leaves avatarView null.
        assertNull(holder.avatarView)
    }
}
