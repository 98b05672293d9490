package net.evvotec.sip.domain.repository.administration

import net.evvotec.sip.domain.model.feature.Feature

/** Enables the app's components (activity aliases) that the licensed features allow. */
interface IAppComponentsRepository {
    fun updateFeature(feature: Feature)
}
