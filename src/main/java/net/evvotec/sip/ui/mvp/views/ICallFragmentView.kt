package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

/**
 * Interface for view of the call fragment
 */
interface ICallFragmentView : MvpView {
    fun setCurrentUserExtensionNumber(extensionNumber: String)
    /**
     * One flag enables or disables the flip and more buttons together.
     */
    fun setFlipAndMoreButtonEnabled(enabled: Boolean)
}
