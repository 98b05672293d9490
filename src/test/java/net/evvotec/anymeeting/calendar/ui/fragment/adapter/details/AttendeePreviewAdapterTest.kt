/*
 * Binds `AttendeePreviewAdapter` rows and reads each row's name, email visibility and host crown.
 * A phone caller with no name gets a resource string, and a host shows both the email and the
 * crown.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.details

import android.widget.FrameLayout
import androidx.core.view.isVisible
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AttendeePreviewAdapterTest {

    @Test
    fun rowsNameUnnamedPhoneCallersAndCrownHosts() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = AttendeePreviewAdapter().apply {
            attendees = listOf(AttendeeInfo(null, null, isPhoneCaller = true), AttendeeInfo("h@mail.example", "Host", isHost = true))
        }
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        // This binds the position into the one shared holder and returns the name text, whether
        // the email is visible and whether the crown is visible.
        fun row(position: Int) = adapter.onBindViewHolder(holder, position).let { holder.binding }
            .run { listOf(name.text.toString(), email!!.isVisible, hostCrown.isVisible) }
        // The phone caller has no name and no email, so the resource name is shown with no email
        // and no crown.
        assertEquals(listOf(context.getString(R.string.phone_caller_name), false, false), row(0))
        assertEquals(listOf("Host", true, true), row(1))
    }
}
