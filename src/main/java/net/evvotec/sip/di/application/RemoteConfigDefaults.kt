package net.evvotec.sip.di.application

import javax.inject.Qualifier

/**
 * Qualifies the in-app remote config defaults read from resources.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteConfigDefaults
