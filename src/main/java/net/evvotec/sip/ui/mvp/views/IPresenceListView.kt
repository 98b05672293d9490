package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

/**
 * A list whose rows show presence; the presenter reaches the rows through IPresenceViewHolder,
 * so the view itself takes no calls.
 */
interface IPresenceListView : MvpView
