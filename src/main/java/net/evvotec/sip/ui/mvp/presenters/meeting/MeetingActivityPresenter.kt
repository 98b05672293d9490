package net.evvotec.sip.ui.mvp.presenters.meeting

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import net.evvotec.sip.ui.mvp.views.meeting.IMeetingView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * The meeting activity's presenter: the activity reports its events here and is navigated through
 * the view state.
 */
@InjectViewState
class MeetingActivityPresenter : MvpPresenter<IMeetingView>() {
    val logger by lazyLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.Meetings)
}
