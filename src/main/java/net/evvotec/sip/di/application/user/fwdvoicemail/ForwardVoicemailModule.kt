package net.evvotec.sip.di.application.user.fwdvoicemail

import dagger.Module

/**
 * Module of the forward-voicemail screen; the presenter's dependencies come from the user graph.
 */
@Module
class ForwardVoicemailModule
