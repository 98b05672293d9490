/*
 * Declares one view call that takes a Boolean flag, with no strategy annotation.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

interface IDialPadView : MvpView {

    fun clearHintOnClickInNumber(clear: Boolean)

}
