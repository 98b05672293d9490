/*
 * Shows a loaded profile's photo URI on the contact card view, passing an empty string instead
 * when the profile has no photo URI.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.model.contact.ProfileData
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class ProfileDataHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function1<ProfileData, Unit> {

    override fun invoke(profileData: ProfileData) {
        (presenter.view as IContactCardView).showPhotoUri(profileData.photoUri.orEmpty())
    }
}
