/*
 * Builds a new, unstarted MicLevelSource for each callback, bound to the stored context and
 * permissions manager.
 */
package net.evvotec.sip.data.datasource.device.mic

import android.content.Context
import net.evvotec.sip.utils.permissions.PermissionsManager

class MicLevelSourceFactory(private val context: Context,
                            private val permissionsManager: PermissionsManager
) : IMicLevelSourceFactory {
    override fun createMicLevelSource(levelCallback: (micLevel: Int) -> Unit): MicLevelSource {
        return MicLevelSource(context, permissionsManager, levelCallback)
    }
}
