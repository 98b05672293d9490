/*
 * Declares a view type that adds no methods beyond MvpView.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView

interface IEmergencyServiceView : MvpView
