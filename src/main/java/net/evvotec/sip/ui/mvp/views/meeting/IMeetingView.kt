package net.evvotec.sip.ui.mvp.views.meeting

import android.os.Bundle
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * The meeting screen's navigation; each call is delivered once, to the view attached then or next.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface IMeetingView : MvpView {
    fun setPictureInPictureEnabled()

    fun closeMeetingScreen()

    fun openMeetingScreen(args: Bundle?)
}
