/*
 * Scope annotation, kept at runtime, for bindings held once per CasComponent.
 */
package net.evvotec.sip.di.application.user.cas

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CasScope
