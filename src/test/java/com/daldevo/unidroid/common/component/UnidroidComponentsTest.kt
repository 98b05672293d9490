/*
 * Hosts the Unidroid Compose components in a Robolectric activity and drives them through the
 * semantics tree. show builds the screen under the light or dark theme and returns its root. node
 * finds a node by test tag or by text, and tap sends a down and an up event at that node's centre.
 * Every helper idles the main looper, so the composition and any recomposition finish before the
 * test checks anything.
 */
package com.daldevo.unidroid.common.component

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.daldevo.unidroid.common.component.avatar.Avatar
import com.daldevo.unidroid.common.component.avatar.AvatarContent
import com.daldevo.unidroid.common.component.avatar.ContactId
import com.daldevo.unidroid.common.component.avatar.ContactName
import com.daldevo.unidroid.common.component.button.PrimaryButton
import com.daldevo.unidroid.common.component.button.SecondaryButton
import com.daldevo.unidroid.common.component.divider.Divider
import com.daldevo.unidroid.common.component.notification.Snackbar
import com.daldevo.unidroid.common.component.notification.SnackbarAction
import com.daldevo.unidroid.common.component.selection.Checkbox
import com.daldevo.unidroid.common.component.selection.RadioButton
import com.daldevo.unidroid.common.component.selection.Toggle
import com.daldevo.unidroid.common.component.tab.ScrollableTab
import com.daldevo.unidroid.common.component.tab.ScrollableTabRow
import com.daldevo.unidroid.core.theme.LocalUnidroidBackground
import com.daldevo.unidroid.core.theme.UnidroidTheme
import com.daldevo.unidroid.core.theme.unidroidTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnidroidComponentsTest {

    /**
     * The main looper is idled after setContentView so the first composition has run before the
     * root is searched. The !! fails the test if no Compose root is found.
     */
    private fun show(isLight: Boolean = true, content: @Composable () -> Unit): ViewRootForTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply { setContent { unidroidTheme(isLight) { content() } } })
        shadowOf(Looper.getMainLooper()).idle()
        return findRoot(activity.window.decorView)!!
    }

    /**
     * Walks the view tree depth first and returns the first view that is a ViewRootForTest, or
     * null.
     */
    private fun findRoot(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    /**
     * The search uses the merged semantics tree and takes the first node whose tag equals the key
     * or whose text contains an entry equal to it. first throws when nothing matches, so a bare
     * node(key) call works as an existence check.
     */
    private fun ViewRootForTest.node(key: String): SemanticsNode =
        semanticsOwner.getAllSemanticsNodes(true).first {
            it.config.getOrNull(SemanticsProperties.TestTag) == key ||
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == key } == true
        }

    /**
     * The event coordinates are the node's centre in root coordinates, dispatched to the root
     * view. The up event is stamped 20 ms after the down.
     */
    private fun ViewRootForTest.tap(key: String) {
        val c = node(key).boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, c.x, c.y, 0))
        // Idling lets click handlers and state changes settle before the next tap or assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun buttonsAnswerClicksOnlyWhenEnabled() {
        val clicks = mutableListOf<String>()
        val root = show {
            Column {
                PrimaryButton(onClick = { clicks += "primary" }, text = "Send")
                PrimaryButton(onClick = { clicks += "disabled" }, text = "Off", enabled = false)
                SecondaryButton(onClick = { clicks += "secondary" }, text = "Later")
                Divider()
            }
        }
        root.tap("Send")
        root.tap("Off")
        root.tap("Later")
        // "disabled" is absent because tapping the disabled button records nothing. The order
        // follows the tap order.
        assertEquals(listOf("primary", "secondary"), clicks)
        assertTrue(SemanticsProperties.Disabled in root.node("Off").config)
    }

    @Test
    fun selectionControlsFollowTheirState() {
        val root = show {
            Column {
                var on by remember { mutableStateOf(false) }
                var checked by remember { mutableStateOf(false) }
                var selected by remember { mutableStateOf(false) }
                Toggle(Modifier.testTag("toggle"), on) { on = it }
                Checkbox(Modifier.testTag("checkbox"), checked) { checked = it }
                // The radio handler only ever sets true, so a single tap must leave it selected.
                RadioButton(Modifier.testTag("radio"), selected) { selected = true }
            }
        }
        // Each control is tapped exactly once, so each must go from off to on.
        listOf("toggle", "checkbox", "radio").forEach { root.tap(it) }
        assertEquals(ToggleableState.On, root.node("toggle").config[SemanticsProperties.ToggleableState])
        assertEquals(ToggleableState.On, root.node("checkbox").config[SemanticsProperties.ToggleableState])
        assertTrue(root.node("radio").config[SemanticsProperties.Selected])
    }

    @Test
    fun tabsSnackbarActionAndAvatar() {
        var tab = -1
        var acted = false
        // The dark theme is used here, so these components are composed against dark colours.
        val root = show(isLight = false) {
            Column {
                ScrollableTabRow(
                    tabs = listOf(ScrollableTab("Calls", null), ScrollableTab("Chats", "3")),
                    selectedIndex = 0,
                    onTabClick = { tab = it }
                )
                Snackbar(message = "Saved", action = SnackbarAction { acted = true })
                // The initials expected later are "JS", taken from this name.
                Avatar(content = AvatarContent.Initials(ContactId("42"), ContactName("john smith-doe")))
                // Nothing is asserted about this avatar; the URL points at a file that does not
                // exist.
                Avatar(content = AvatarContent.Url("file:///no/such/avatar.png"))
            }
        }
        root.tap("Chats")
        // "Action" is matched as the text of the snackbar's action element.
        root.tap("Action")
        assertEquals(1, tab)
        assertTrue(acted)
        // These calls pass as long as a node with that text exists: the tab badge, the snackbar
        // message and the avatar initials.
        root.node("3")
        root.node("Saved")
        root.node("JS")
    }

    @Test
    fun themeProvidesReadableLightAndDarkColours() {
        // Each pass builds a new activity with its own theme, and the composable writes both
        // luminances while composing.
        for (isLight in listOf(true, false)) {
            var background = 0f
            var text = 0f
            show(isLight) {
                background = LocalUnidroidBackground.current.luminance()
                text = UnidroidTheme.colors.textPrimary.luminance()
            }
            // A light theme must give a background luminance above 0.5, and a dark theme one at or
            // below it.
            assertEquals(isLight, background > 0.5f)
            // Background and primary text must differ in luminance by more than 0.5 in both
            // themes.
            assertTrue(Math.abs(background - text) > 0.5f)
        }
    }
}
