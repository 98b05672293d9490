/*
 * Connects CallBlockingsFragment to the MVP library. It declares the fragment's single presenter
 * field, creates a CallBlockingsPresenter when the library asks for one, and writes it into the
 * fragment's lateinit presenter field.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.CallBlockingsPresenter

class `CallBlockingsFragment$$PresentersBinder` : PresenterBinder<CallBlockingsFragment>() {

    override fun getPresenterFields(): ArrayList<PresenterField<CallBlockingsFragment>> {
        // The list is sized for its single entry.
        val presenterFields = ArrayList<PresenterField<CallBlockingsFragment>>(1)
        presenterFields.add(presenterBinder())

        return presenterFields
    }

    /**
     * Describes the field named presenter as a LOCAL presenter of type CallBlockingsPresenter,
     * with no tag.
     */
    inner class presenterBinder : PresenterField<CallBlockingsFragment>("presenter", PresenterType.LOCAL, null, CallBlockingsPresenter::class.java) {

        override fun bind(target: CallBlockingsFragment, presenter: MvpPresenter<*>) {
            target.presenter = (presenter as CallBlockingsPresenter)
        }

        /**
         * Builds the presenter from the ProfileComponent obtained through
         * BaseFragment.getComponent, so the fragment must be able to reach that component first.
         */
        override fun providePresenter(delegated: CallBlockingsFragment): MvpPresenter<*> {
            val mvpTarget: BaseFragment = delegated
            val presenter = CallBlockingsPresenter(
                mvpTarget.getComponent(ProfileComponent::class.java)
            )

            return presenter
        }
    }
}
