/*
 * Gathers every meeting manager into one untyped List<*>. Each of the twenty-two providers is
 * typed Provider<out Any>, so nothing here checks what it returns, and consumers must rely on
 * position and cast. get() calls each provider once, in constructor order, so any construction
 * side effects also run in that order.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

/**
 * Each element's index is fixed by its argument position: media is index 0, e2ee is index 11 and
 * meetingStats is index 21. Inserting a provider anywhere shifts every later index by one, so any
 * code that reads elements by index must change with it.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MeetingModule_ProvideManagerListFactory(
  private val module: MeetingModule,
  private val mediaProvider: Provider<out Any>,
  private val audioProvider: Provider<out Any>,
  private val outgoingVideoProvider: Provider<out Any>,
  private val videoPreviewProvider: Provider<out Any>,
  private val incomingVideoProvider: Provider<out Any>,
  private val incomingScreenshareProvider: Provider<out Any>,
  private val outgoingScreenShareProvider: Provider<out Any>,
  private val annotationInProvider: Provider<out Any>,
  private val annotationOutProvider: Provider<out Any>,
  private val settingsProvider: Provider<out Any>,
  private val meetingNetworkProvider: Provider<out Any>,
  private val e2eeProvider: Provider<out Any>,
  private val publisherConfigProvider: Provider<out Any>,
  private val subscriberConfigProvider: Provider<out Any>,
  private val attendeeProvider: Provider<out Any>,
  private val joinRequestsProvider: Provider<out Any>,
  private val notesProvider: Provider<out Any>,
  private val chatProvider: Provider<out Any>,
  private val emojiProvider: Provider<out Any>,
  private val fireFlowProvider: Provider<out Any>,
  private val meetingAnalyticsProvider: Provider<out Any>,
  private val meetingStatsProvider: Provider<out Any>,
) : Factory<List<*>> {
  /** Every manager the meeting manager binds to its scope and hands its peers, in this order. */
  override fun get(): List<*> = listOf(
    mediaProvider.get(), audioProvider.get(), outgoingVideoProvider.get(), videoPreviewProvider.get(), incomingVideoProvider.get(), incomingScreenshareProvider.get(), outgoingScreenShareProvider.get(), annotationInProvider.get(), annotationOutProvider.get(), settingsProvider.get(), meetingNetworkProvider.get(), e2eeProvider.get(), publisherConfigProvider.get(), subscriberConfigProvider.get(), attendeeProvider.get(), joinRequestsProvider.get(), notesProvider.get(), chatProvider.get(), emojiProvider.get(), fireFlowProvider.get(), meetingAnalyticsProvider.get(), meetingStatsProvider.get(),
  )
}
