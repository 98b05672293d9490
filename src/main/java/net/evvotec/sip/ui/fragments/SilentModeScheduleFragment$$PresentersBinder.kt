/*
 * Tells the Moxy MVP library how to create the schedule screen's presenter and attach it.
 * getPresenterFields gives the library a single field description. The library calls
 * providePresenter when it needs a new instance, and bind to store that instance in the fragment's
 * presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.profile.silentmode.SilentModeSchedulePresenter

@Suppress("LocalVariableName")
class `SilentModeScheduleFragment$$PresentersBinder` :
    PresenterBinder<SilentModeScheduleFragment>() {
    override fun getPresenterFields(): List<PresenterField<SilentModeScheduleFragment>> {
        val presenterBinders = ArrayList<PresenterField<SilentModeScheduleFragment>>(1)

        presenterBinders.add(mPresenterBinder())

        return presenterBinders
    }

    /**
     * Registered under the tag SilentModeSchedulePresenter with the WEAK presenter type and no
     * explicit id. The presenter is built from the fragment's ProfileComponent.
     */
    inner class mPresenterBinder : PresenterField<SilentModeScheduleFragment>(
        "SilentModeSchedulePresenter", PresenterType.WEAK, null, SilentModeSchedulePresenter::class.java
    ) {
        override fun bind(target: SilentModeScheduleFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SilentModeSchedulePresenter
        }

        override fun providePresenter(target: SilentModeScheduleFragment) =
            SilentModeSchedulePresenter(target.getComponent(
                ProfileComponent::class.java
            ))
    }
}
