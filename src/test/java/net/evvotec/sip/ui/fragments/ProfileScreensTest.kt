/*
 * Checks that ProfileFragment, hosted by an activity that supplies a fake ProfileComponent, shows
 * its settings with the user's number, and that RalvoTorFragment reports its title. The component
 * fills ProfilePresenter's transitions and profile interactor; the interactor answers three calls
 * by name and null for the rest, which decides what the profile can show. The profile screen is
 * read through Compose semantics: root walks the activity's view tree for the first
 * ViewRootForTest, and the test collects every Text value from its semantics nodes.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import io.reactivex.Single
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.fragments.profile.meeting.RalvoTorFragment
import net.evvotec.sip.ui.mvp.presenters.ProfilePresenter
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile screen and a page it opens, hosted with the profile component. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    class Host : AppCompatActivity(), HasComponent<ProfileComponent> {
        override fun onCreate(state: Bundle?) { setTheme(R.style.AppTheme); super.onCreate(state) }
        override fun getComponent(): ProfileComponent = fake { _, args ->
            (args.firstOrNull() as? ProfilePresenter)?.apply {
                transitions = fake()
                // getUserDidNumber gives the number the screen must show; the other two answers
                // are already completed Single values, call-through off and embedded meeting
                // settings on.
                profileInteractor = fake { name, _ ->
                    when (name) { "getUserDidNumber" -> "+15551230101"; "isCallThroughAvailable" -> Single.just(false); "isRalvoTorEmbedded" -> Single.just(true); else -> null }
                }
            }
            null
        }
    }

    /**
     * LoggerFactory is set up when each test instance is created, before any fragment is opened.
     */
    init {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
    }

    private fun open(fragment: Fragment): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(getMainLooper()).idle()
        return host
    }

    /**
     * Depth-first: returns the view itself when it is a Compose root, otherwise the first root
     * found among its children in order, or null when there is none.
     */
    private fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    @Test
    fun profileScreenListsItsSettingsWithTheUsersNumber() {
        // Nodes are taken with merging on, and each node's Text entry may hold several strings,
        // hence the flatMap; a missing Text gives an empty list.
        val texts = root(open(ProfileFragment()).window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(texts.containsAll(listOf("Meeting settings", "My number", "+15551230101")))
    }

    @Test
    fun meetingSettingsPageShowsItsListTitle() {
        assertEquals("Meeting settings", open(RalvoTorFragment()).title)
    }
}
