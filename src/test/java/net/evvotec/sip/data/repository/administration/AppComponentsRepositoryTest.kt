/*
 * Checks that AppComponentsRepository enables or disables activity aliases according to a nested
 * feature tree. It also checks that a later update with a changed leaf flips the alias. The
 * Feature objects are mutable, and the same root is passed to both updates.
 */
package net.evvotec.sip.data.repository.administration

import android.content.ComponentName
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import org.robolectric.RuntimeEnvironment
import android.content.Context
import net.evvotec.sip.domain.model.feature.Feature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppComponentsRepositoryTest {
    @Test
    fun aliasFollowsItsLicensedFeatures() {
        val context = RuntimeEnvironment.getApplication() as Context
        // Reads the package manager's recorded enabled state for an alias under the ui package.
        fun state(alias: String) = context.packageManager
            .getComponentEnabledSetting(ComponentName(context.packageName, "net.evvotec.sip.ui.$alias"))
        val group = Feature(true)
        val chat = Feature(true, featureSet = mutableMapOf("features.chat.messaging.group" to group))
        // The root keeps its default flag, chat and its group feature are enabled, and voice is
        // disabled, which leaves the call alias disabled.
        val root = Feature(featureSet = mutableMapOf("features.chat" to chat, "features.voice" to Feature(false)))

        AppComponentsRepository(context).updateFeature(root)
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state("ChatRouterActivityAlias"))
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state("CallRouterActivityAlias"))

        // Disabling only the nested group feature disables the chat alias, even though chat itself
        // stays enabled.
        group.isEnabled = false
        AppComponentsRepository(context).updateFeature(root)
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state("ChatRouterActivityAlias"))
    }
}
