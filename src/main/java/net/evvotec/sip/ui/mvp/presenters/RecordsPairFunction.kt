/*
 * Pairs a captured VoicemailRecords with a Feature's isEnabled value, so the records travel
 * alongside the flag. The flag side of the pair may be null.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Pair
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.voicemail.VoicemailRecords

internal class RecordsPairFunction(private val records: VoicemailRecords) : Function1<Feature, Pair<VoicemailRecords, Boolean?>> {
    override fun invoke(feature: Feature): Pair<VoicemailRecords, Boolean?> {
        return Pair(records, feature.isEnabled)
    }
}
