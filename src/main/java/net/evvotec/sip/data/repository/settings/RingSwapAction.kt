/*
 * When run, exchanges two entries of the settings' rules list in place. For example, swapping
 * indices 0 and 2 turns [a, b, c] into [c, b, a].
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.settings.FmFmSettings
import java.util.Collections

class RingSwapAction(
    val settings: FmFmSettings,
    val firstIndex: Int,
    val secondIndex: Int
) : Action {
    @Throws(Exception::class)
    override fun run() {
        Collections.swap(settings.rules, firstIndex, secondIndex)
    }
}
