/*
 * Shows each received profile data on the view state as is, without storing it on the presenter.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import net.evvotec.sip.domain.model.contact.ProfileData

internal class ProfileDataHandler(private val presenter: MainFragmentPresenter) : Function1<ProfileData, Unit> {

    override fun invoke(data: ProfileData) {
        presenter.viewState.showProfileData(data)
    }
}
