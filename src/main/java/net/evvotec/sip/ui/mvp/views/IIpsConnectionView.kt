package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

/**
 * A screen that shows whether the messaging connection is up: the connection indicator and the
 * title image beside it.
 */
interface IIpsConnectionView : MvpView {
    fun setIpsConnectionView(isVisible: Boolean)
    fun setTitleImageVisible(isVisible: Boolean)
    fun setSpinnerVisible(isVisible: Boolean)
    fun setStatusText(text: CharSequence?, isVisible: Boolean)
    fun setReconnectVisible(isVisible: Boolean)
}
