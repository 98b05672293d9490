package net.evvotec.sip.di.application.user

import javax.inject.Scope

/**
 * Scope for UserComponent bindings: one instance per logged-in user's component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserScope
