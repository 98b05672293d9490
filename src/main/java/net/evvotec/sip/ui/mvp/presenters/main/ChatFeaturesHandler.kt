/*
 * Stores each received feature on the presenter's chat features, then calls updateUi so the UI is
 * built from the new value.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import net.evvotec.sip.domain.model.feature.Feature

internal class ChatFeaturesHandler(private val presenter: MainFragmentPresenter) : Function1<Feature, Unit> {

    override fun invoke(feature: Feature) {
        presenter.chatFeatures.feature = feature
        presenter.updateUi()
    }
}
