/*
 * Connects HuntGroupsFragment.presenter to the MVP library. getPresenterFields lists the one
 * field, providePresenter builds a HuntGroupsPresenter from the fragment's ProfileComponent, and
 * bind stores it in the fragment.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.HuntGroupsPresenter

class `HuntGroupsFragment$$PresentersBinder` : PresenterBinder<HuntGroupsFragment>() {
    override fun getPresenterFields(): List<PresenterField<HuntGroupsFragment>> = listOf(PresenterBinder())

    /**
     * This inner class's name shadows the PresenterBinder base class inside this file, so
     * listOf(PresenterBinder()) creates this field and not a binder.
     */
    inner class PresenterBinder : PresenterField<HuntGroupsFragment>(
        "presenter", PresenterType.LOCAL, null, HuntGroupsPresenter::class.java
    ) {
        override fun bind(target: HuntGroupsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as HuntGroupsPresenter
        }

        override fun providePresenter(target: HuntGroupsFragment): MvpPresenter<*> =
            HuntGroupsPresenter(target.getComponent(ProfileComponent::class.java))
    }
}
