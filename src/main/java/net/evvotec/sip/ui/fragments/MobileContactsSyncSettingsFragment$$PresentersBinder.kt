/*
 * Connects the fragment's presenter field to the Moxy presenter machinery. getPresenterFields
 * returns a single PresenterField for the fragment's LOCAL presenter. Its providePresenter asks
 * the fragment to build the instance, and bind stores the resulting instance back into the
 * fragment's lateinit field.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.MobileContactsSyncSettingsPresenter

class `MobileContactsSyncSettingsFragment$$PresentersBinder` : PresenterBinder<MobileContactsSyncSettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<MobileContactsSyncSettingsFragment>> {
        // A new list with one field descriptor is built on every call, so the fragment has exactly
        // one presenter to create and bind.
        return mutableListOf(mobileContactsSyncSettingsPresenterBinder())
    }

    inner class mobileContactsSyncSettingsPresenterBinder
        : PresenterField<MobileContactsSyncSettingsFragment>("mobileContactsSyncSettingsPresenter", PresenterType.LOCAL, null, MobileContactsSyncSettingsPresenter::class.java) {

        override fun bind(delegated: MobileContactsSyncSettingsFragment, presenter: MvpPresenter<*>?) {
            // The unchecked cast throws ClassCastException if any other presenter type is passed
            // in, and a null presenter fails the cast too.
            delegated.mobileContactsSyncSettingsPresenter = presenter as MobileContactsSyncSettingsPresenter
        }

        // The fragment's factory method is what supplies the ProfileComponent dependency to the
        // new presenter.
        override fun providePresenter(delegated: MobileContactsSyncSettingsFragment): MvpPresenter<*> {
            // return presenter instance from @ProvidePresenter method
            return delegated.providePresenter()
        }
    }
}
