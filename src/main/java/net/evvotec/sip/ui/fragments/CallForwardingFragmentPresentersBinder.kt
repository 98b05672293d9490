/*
 * Supplies the MVP library with one presenter field for CallForwardingFragment: it creates
 * CallForwardingPresenter from the fragment's ProfileComponent and writes the result into the
 * fragment's callForwardingPresenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.CallForwardingPresenter

class `CallForwardingFragment$$PresentersBinder` : PresenterBinder<CallForwardingFragment>() {

    /**
     * The tag must match the property name; LOCAL keeps the presenter for this fragment only, and
     * no custom presenter id is given.
     */
    inner class callForwardingPresenterBinder : PresenterField<CallForwardingFragment>(
        "callForwardingPresenter",
        PresenterType.LOCAL,
        null,
        CallForwardingPresenter::class.java
    ) {

        public override fun providePresenter(delegate: CallForwardingFragment): MvpPresenter<*> {
            return CallForwardingPresenter(delegate.getComponent(ProfileComponent::class.java))
        }

        override fun bind(delegate: CallForwardingFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast is sound because providePresenter returns only this presenter
            // type.
            delegate.callForwardingPresenter = presenter as CallForwardingPresenter
        }

    }

    override fun getPresenterFields(): ArrayList<PresenterField<CallForwardingFragment>> {
        val binders = ArrayList<PresenterField<CallForwardingFragment>>(1)
        binders.add(callForwardingPresenterBinder())
        return binders
    }

}
