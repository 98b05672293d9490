package net.evvotec.sip.di.application.user.notifier

import dagger.Module

/** Holds no bindings of its own. */
@Module
class NotifierServiceModule
