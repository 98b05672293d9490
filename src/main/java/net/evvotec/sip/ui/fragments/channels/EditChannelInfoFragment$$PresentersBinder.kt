/*
 * Exposes one presenter field for EditChannelInfoFragment. getPresenterFields returns a mutable
 * list holding it, providePresenter asks the fragment to build the presenter, and bind assigns the
 * result to the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments.channels

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.channels.EditChannelInfoPresenter

/** Binds EditChannelInfoFragment.presenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `EditChannelInfoFragment$$PresentersBinder` : PresenterBinder<EditChannelInfoFragment>() {
    /**
     * Nested rather than inner, so getPresenterFields can create it directly; the tag matches the
     * property bind writes.
     */
    class presenterBinder : PresenterField<EditChannelInfoFragment>("presenter", PresenterType.LOCAL, null, EditChannelInfoPresenter::class.java) {
        override fun bind(target: EditChannelInfoFragment, presenter: MvpPresenter<*>) {
            // This cast depends on the fragment's providePresenter returning an
            // EditChannelInfoPresenter.
            target.presenter = presenter as EditChannelInfoPresenter
        }

        override fun providePresenter(target: EditChannelInfoFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<EditChannelInfoFragment>> = arrayListOf(presenterBinder())
}
