package net.evvotec.sip.ui.fragments.main

import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sip.utils.ui.CallingUtils
import net.evvotec.sip.di.application.user.HasUserComponent
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sip.domain.model.callhistory.ContactCallEntry
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.presenters.main.CallHistoryPresenter
import net.evvotec.sip.ui.widgets.hg.HuntGroupTitleLayout
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallHistoryFragmentTest {

    class Host : AppCompatActivity(), HasComponent<MainComponent>, HasUserComponent {
        override fun onCreate(state: Bundle?) { setTheme(R.style.AppTheme); super.onCreate(state) }
        override fun getUserComponent(): UserComponent = fake()
        override fun getComponent(): Any = fake<MainComponent> { _, args ->
            (args[0] as? CallHistoryPresenter)?.apply {
                callHistoryInteractor = fake { name, _ ->
                    when (name) {
                        "isHgCallHistoryEnabled", "requestCallHistory" -> Single.just(true)
                        "getSelectedCallsTab" -> CallHistoryFragment.CallsTab.ALL
                        "observeCallHistory" -> Flowable.just(listOf(ContactCallEntry(CallEntry(record), null)))
                        else -> null
                    }
                }
                networkUtils = fake()
                analyticsParametersStorageHelper = AnalyticsParametersStorageHelper(fake())
                callingUtils = CallingUtils(PermissionsManager(), fake(), fake(), CallsDataMapper(this@Host, fake(), fake()), fake(),
                    fake(), fake { name, _ -> name == "isConnected" }, SipAnalyticsHelper(fake(), fake()))
            }
            null
        }
    }

    companion object {
        val record = CallLogRecord("c1", 0, 0, 2, null, "Ann Lee", "+12015550123", CallLogRecordReason.NONE,
            null, "", null, null, null, "", 0)
    }

    @Test
    fun theCallsSectionListsTheCallsARowOpensTheCallersCardAndItsPictureCallsBack() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val section = CallHistoryFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, section).commitNow()
        shadowOf(getMainLooper()).idle()
        assertEquals(3, ((section.requireView() as ViewGroup).getChildAt(0) as TabLayout).tabCount)
        val list = host.findViewById<RecyclerView>(R.id.recycle_view)
        list.measure(0, 0)
        list.layout(0, 0, 800, 1600)
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Ann Lee", row.findViewById<HuntGroupTitleLayout>(R.id.title_layout).title)
        row.performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ContactCardActivity::class.java.name, opened.component?.className)
        assertEquals("c1", (opened.getSerializableExtra("extra_contact_call_log") as CallEntry).firstRecord.callId)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        row.findViewById<View>(R.id.avatar_image).performClick()
        val call = shadowOf(host).nextStartedService
        assertEquals("net.evvotec.sip.call.outgoing" to "sip:+12015550123@fake.com", call.action to call.getStringExtra("net.evvotec.sip.extra_call_address"))
    }
}
