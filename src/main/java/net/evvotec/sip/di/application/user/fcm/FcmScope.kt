package net.evvotec.sip.di.application.user.fcm

import javax.inject.Scope

/**
 * Scope for FcmComponent bindings: one instance per FcmComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FcmScope
