/*
 * Passes only the received feature's enabled flag to the view state as meetings availability.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import net.evvotec.sip.domain.model.feature.Feature

internal class MeetingsFeatureUpdater(private val presenter: MainFragmentPresenter) : Function1<Feature, Unit> {

    override fun invoke(feature: Feature) {
        presenter.viewState.setMeetingsAvailable(feature.isEnabled)
    }
}
