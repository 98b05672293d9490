/*
 * Unpacks a voicemail-records and Boolean pair into applyCallBlockingRule, passes an empty list as
 * the third argument, and returns the result.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.VoicemailRecords

class ApplyCallBlockingRuleFunction(
    private val presenter: VoicemailPresenter
) : Function1<Pair<VoicemailRecords, Boolean>, Any?> {

    override fun invoke(pair: Pair<VoicemailRecords, Boolean>): Any? {
        return presenter.applyCallBlockingRule(pair.first, pair.second, emptyList())
    }
}
