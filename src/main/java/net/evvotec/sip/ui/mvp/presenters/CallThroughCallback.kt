package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.interactors.call.ISIPInfoCallback

/** Hears whether the call-through request (a SIP INFO) went through. */
interface CallThroughCallback : ISIPInfoCallback
