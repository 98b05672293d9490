/*
 * Pairs a captured Voicemail, which may be null, with a Feature's isEnabled value. The voicemail
 * passes through as is, but a null feature throws at the !!.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Pair
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.voicemail.Voicemail

internal class VoicemailPairFunction(private val voicemail: Voicemail?) : Function1<Feature?, Pair<Voicemail?, Boolean?>> {
    override fun invoke(feature: Feature?): Pair<Voicemail?, Boolean?> {
        return Pair(voicemail, feature!!.isEnabled)
    }
}
