/*
 * Supplies an RxJava Scheduler backed by a single-thread executor, so work scheduled on it runs
 * one task at a time, in submission order.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import io.reactivex.Scheduler
import io.reactivex.internal.schedulers.ExecutorScheduler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class MessagingModule_ProvideXmppSchedulerFactory(
    val module: MessagingModule
) : Factory<Scheduler> {

    override fun get(): Scheduler {
        // Each get call creates its own executor and thread, so two calls yield two independent
        // schedulers.
        val service: ExecutorService = Executors.newSingleThreadExecutor()
        return ExecutorScheduler(service, false)
    }
}
