package net.evvotec.sip.di.application.user.messagingservice

import dagger.Module

/** Holds no bindings of its own. */
@Module
class MessagingServiceModule
