package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.views.ISwitchToCarrierSettingView

@InjectViewState
class SwitchToCarrierSettingFragmentPresenter(
    component: ProfileComponent?
) : BasePresenter<ISwitchToCarrierSettingView>() {

    @Inject
    lateinit var globalStorage: IGlobalStorage

    /**
     * Without a component nothing is injected and the flag stays false, which keeps globalStorage
     * untouched.
     */
    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (injected) {
            view?.setTitleResource(R.string.title_activity_settings_switch_to_carrier)
            val phoneNumber = globalStorage.getSwitchToCarrierPhoneNumber()
            // The number saved on this screen; none saved gives an empty one. A null number is not
            // sent, and the view keeps whatever it already shows.
            if (phoneNumber != null) {
                view?.updatePhoneNumber(phoneNumber)
            }
        }
    }
}
