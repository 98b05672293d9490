/*
 * Supplies MeetingIntentParser instances to the Dagger graph. The module passed in is stored but
 * never read by get.
 */
package net.evvotec.anymeeting.calendar.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.common.ui.MeetingIntentParser

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DomainModule_ProvideMeetingIntentParserFactory(
    val module: DomainModule
) : Factory<MeetingIntentParser> {
    /**
     * Builds a new parser on every call, so two injections receive two separate instances.
     */
    override fun get(): MeetingIntentParser = MeetingIntentParser()
}
