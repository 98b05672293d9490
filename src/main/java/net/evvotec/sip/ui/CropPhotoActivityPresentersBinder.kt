/*
 * Tells the MVP framework how to create and inject the activity's single presenter. It gives one
 * field descriptor, which builds the presenter from the activity's component and launching intent
 * and then assigns it to mPresenter.
 */
package net.evvotec.sip.ui

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.CropPhotoActivityPresenter

class `CropPhotoActivity$$PresentersBinder` : PresenterBinder<CropPhotoActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<CropPhotoActivity>> {
        val presenters = ArrayList<PresenterField<CropPhotoActivity>>(1)
        presenters.add(mPresenterBinder())
        return presenters
    }

    inner class mPresenterBinder : PresenterField<CropPhotoActivity>(
        "mPresenter",
        PresenterType.WEAK,
        null,
        CropPhotoActivityPresenter::class.java
    ) {
        override fun getTag(t: CropPhotoActivity) = "CropPhotoActivityPresenter"
        /**
         * getComponent runs here, so the session check happens when the presenter is created.
         */
        override fun providePresenter(t: CropPhotoActivity) = CropPhotoActivityPresenter(t.getComponent(), t.intent)
        override fun bind(activity: CropPhotoActivity, presenter: MvpPresenter<*>) {
            // The cast throws if the framework passes a presenter of any other type.
            activity.mPresenter = presenter as CropPhotoActivityPresenter
        }
    }
}
