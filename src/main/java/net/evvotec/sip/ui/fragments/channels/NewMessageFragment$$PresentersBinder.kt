/*
 * Connects NewMessageFragment's one presenter field to the MVP library, which gets the presenter
 * through providePresenter and then stores it with bind.
 */
package net.evvotec.sip.ui.fragments.channels

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.NewMessagePresenter

/** Binds NewMessageFragment.presenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `NewMessageFragment$$PresentersBinder` : PresenterBinder<NewMessageFragment>() {
    class presenterBinder : PresenterField<NewMessageFragment>("presenter", PresenterType.LOCAL, null, NewMessagePresenter::class.java) {
        override fun bind(target: NewMessageFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other class is passed in.
            target.presenter = presenter as NewMessagePresenter
        }

        /**
         * The fragment's method reads its injected fields, so injection must have run before the
         * library asks for the presenter.
         */
        override fun providePresenter(target: NewMessageFragment): MvpPresenter<*> = target.providePresenter()
    }

    /**
     * A new list holding one new field object is made on every call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<NewMessageFragment>> = arrayListOf(presenterBinder())
}
