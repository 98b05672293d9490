/*
 * Supplies MessagingFragment's presenter to Moxy's binder: one LOCAL field named "presenter" with
 * no tag, whose presenter is built from the fragment's MainComponent.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.messaging.MessagingFragmentPresenter

class `MessagingFragment$$PresentersBinder` : PresenterBinder<MessagingFragment>() {

    inner class presenterBinder : PresenterField<MessagingFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MessagingFragmentPresenter::class.java,
    ) {
        override fun bind(target: MessagingFragment, presenter: MvpPresenter<*>) {
            presenter as MessagingFragmentPresenter
        }

        /**
         * Looks up MainComponent on the target fragment each time a presenter is provided, and
         * passes it into a new MessagingFragmentPresenter.
         */
        override fun providePresenter(target: MessagingFragment): MvpPresenter<*> = MessagingFragmentPresenter(target.getComponent(MainComponent::class.java))
    }

    /**
     * The returned list holds this single field.
     */
    override fun getPresenterFields(): ArrayList<PresenterField<MessagingFragment>> = arrayListOf(
        presenterBinder(),
    )
}
