/*
 * Registers one LOCAL presenter field, named newSmsChannelNamePresenter after the fragment's
 * property, so the MVP library fills that property. getPresenterFields returns the field in a new
 * mutable list on each call, and bind casts the library's presenter to NewSmsChannelNamePresenter.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.NewSmsChannelNamePresenter

/** Binds NewSmsChannelNameFragment.newSmsChannelNamePresenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `NewSmsChannelNameFragment$$PresentersBinder` : PresenterBinder<NewSmsChannelNameFragment>() {
    class newSmsChannelNamePresenterBinder : PresenterField<NewSmsChannelNameFragment>("newSmsChannelNamePresenter", PresenterType.LOCAL, null, NewSmsChannelNamePresenter::class.java) {
        override fun bind(target: NewSmsChannelNameFragment, presenter: MvpPresenter<*>) {
            // The field name given above and this assignment must refer to the same property.
            target.newSmsChannelNamePresenter = presenter as NewSmsChannelNamePresenter
        }

        override fun providePresenter(target: NewSmsChannelNameFragment): MvpPresenter<*> = target.provideNewSmsChannelNamePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<NewSmsChannelNameFragment>> = arrayListOf(newSmsChannelNamePresenterBinder())
}
