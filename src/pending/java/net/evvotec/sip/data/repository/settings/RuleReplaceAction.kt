/*
 * Puts rule at index in a copy of the settings' rules and assigns the copy back. The old list
 * object is not modified.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.settings.FmFmSettings

class RuleReplaceAction(val index: Int, val rule: FmFmSettings.Rule?, val settings: FmFmSettings?) : Action {
    @Throws(Exception::class)
    override fun run() {
        val rules = settings!!.rules.toMutableList()
        rules[index] = rule!!
        settings.rules = rules
    }
}
