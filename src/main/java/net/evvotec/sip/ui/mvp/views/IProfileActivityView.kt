package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

/** The profile activity: it shows nothing of its own; its presenter follows the activity's resumes. */
interface IProfileActivityView : MvpView
