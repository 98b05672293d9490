/*
 * Builds a MeetingRepository by reflection, giving each constructor parameter a real mapper or
 * camera API where the type is known and a proxy otherwise. Proxy methods that return flows give
 * idle state flows. The attendants method instead gives a flow built around the test's own
 * attendants state, so assigning that state drives the repository. The test pushes one attendant,
 * replaces it with another, and checks the final attendee list and the joined and left
 * notifications.
 */
package net.evvotec.anymeeting.meeting.data.repository

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.AttendantConnectivity
import net.evvotec.anymeeting.janus.data.model.meeting.DevicePermissions
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList
import net.evvotec.anymeeting.meeting.data.datasource.hardware.CameraApi
import net.evvotec.anymeeting.meeting.data.model.mapper.AnnotationDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingRepositoryTest {
    /**
     * Starts empty; each assignment replaces the whole set that the attendants flow emits.
     */
    private val attendants = MutableStateFlow(ValuesList<Attendant>())

    /** Managers answer with idle streams; set-map flows of attendants read [attendants]. */
    private fun <T> manager(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
        val r = m.returnType
        when {
            // Interface return types, such as Flow itself, get a state flow holding null.
            Flow::class.java.isAssignableFrom(r) && r.isInterface -> MutableStateFlow<Any?>(null)
            // A concrete flow class must have exactly one constructor, which receives a state
            // flow. getAttendants gets the shared attendants state, and every other method gets an
            // empty list.
            Flow::class.java.isAssignableFrom(r) -> r.constructors.single().newInstance(if (m.name == "getAttendants") attendants else MutableStateFlow(ValuesList<Any>()))
            // A primitive boolean return cannot be null, so false is returned.
            r == Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    })

    private fun attendant(id: String, name: String, phone: Boolean = false) =
        Attendant(id, screenName = name, isPhoneUser = phone, devicePermissions = DevicePermissions(), connectivity = AttendantConnectivity())

    @Test
    fun attendeesAreListedAndTheirComingAndGoingIsNotified() {
        val context = RuntimeEnvironment.getApplication()
        // The repository must keep exactly one public constructor, or single throws.
        val ctor = MeetingRepository::class.java.constructors.single()
        // Types are matched by exact class. Any other type goes to manager, and a proxy can be
        // built only for an interface.
        val args = ctor.parameterTypes.map { t ->
            when (t) {
                CameraApi::class.java -> CameraApi(context)
                ApiDataMapper::class.java -> ApiDataMapper()
                AnnotationDataMapper::class.java -> AnnotationDataMapper()
                HardwareDataMapper::class.java -> HardwareDataMapper(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                SocketMapper::class.java -> SocketMapper()
                MeetingChatDataMapper::class.java -> MeetingChatDataMapper(Gson())
                else -> manager(t)
            }
        }
        val repository = ctor.newInstance(*args.toTypedArray()) as MeetingRepository
        val notifications = mutableListOf<String>()
        // Observing keeps attendantsLiveData active so that it follows the attendants flow.
        repository.attendantsLiveData.observeForever { }
        // Records each notification's type as text, or "null" when the notification is null.
        repository.getAttendeeNotificationLiveData().observeForever { notifications += "${it?.type}" }
        shadowOf(Looper.getMainLooper()).idle()
        // Ann joins.
        attendants.value = ValuesList(setOf(attendant("1", "Ann")))
        shadowOf(Looper.getMainLooper()).idle()
        // Ann is replaced by phone user 2 with a blank name, so Ann leaves and 2 joins.
        attendants.value = ValuesList(setOf(attendant("2", " ", phone = true)))
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val listed = repository.attendantsLiveData.value as Collection<Attendee>
        // Only attendant 2 remains, and its blank screen name becomes a null display name.
        assertEquals(listOf("2" to null), listed.map { it.attendantId to it.displayName })
        // Ann's join comes first; attendant 2's join is notified before Ann's leave.
        assertEquals(listOf("ATTENDEE_JOINED", "ATTENDEE_JOINED", "ATTENDEE_LEFT"), notifications)
    }
}
