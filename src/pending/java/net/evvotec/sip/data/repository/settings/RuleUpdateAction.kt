/*
 * Adds a rule to the settings' rules or removes it, chosen by methodNumber. Either way a new list
 * is built and assigned back instead of changing the existing one.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.settings.FmFmSettings
import java.util.stream.Collectors

class RuleUpdateAction(
    val methodNumber: Int,
    val rule: FmFmSettings.Rule,
    val settings: FmFmSettings
) : Action {
    @Throws(Exception::class)
    override fun run() {
        when (methodNumber) {
            // Case 0 appends the rule even if an equal rule is already there, so [a] becomes [a,
            // a].
            0 -> {
                val rules = settings.rules.toMutableList()
                rules.add(rule)
                settings.rules = rules
            }

            else -> {
                // Any other number drops every rule that equals the given one, so all duplicates
                // go. If nothing matches, the list is only copied.
                val rules =
                    settings.rules.stream().filter { otherRule: FmFmSettings.Rule? ->
                        otherRule != rule
                    }
                        .collect(Collectors.toList())
                settings.rules = rules
            }
        }
    }
}
