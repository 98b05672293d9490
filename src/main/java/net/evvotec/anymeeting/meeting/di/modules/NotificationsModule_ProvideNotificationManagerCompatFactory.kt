/*
 * Turns the injected Context into a NotificationManagerCompat, which wraps the system notification
 * service for the graph.
 */
package net.evvotec.anymeeting.meeting.di.modules

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class NotificationsModule_ProvideNotificationManagerCompatFactory(
	private val module: NotificationsModule,
	private val contextProvider: Provider<Context>
) : Factory<NotificationManagerCompat> {
	/**
	 * The wrapper is created on every call rather than kept, so any reuse has to come from whoever
	 * holds this factory.
	 */
	override fun get(): NotificationManagerCompat {
		val context = contextProvider.get()
		return NotificationManagerCompat.from(context)
	}
}
