package net.evvotec.sip.di.application.user.mediaservice

import dagger.Module

/** Holds no bindings of its own. */
@Module
class MediaServiceModule
