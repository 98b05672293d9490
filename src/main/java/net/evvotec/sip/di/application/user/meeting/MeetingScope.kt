/*
 * Runtime-retained Dagger scope; MeetingComponent carries it, so scoped bindings live per
 * component.
 */
package net.evvotec.sip.di.application.user.meeting

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MeetingScope
