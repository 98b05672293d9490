/*
 * Scope annotation, kept at runtime, for bindings held once per ChatComponent.
 */
package net.evvotec.sip.di.application.user.chat

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ChatScope
