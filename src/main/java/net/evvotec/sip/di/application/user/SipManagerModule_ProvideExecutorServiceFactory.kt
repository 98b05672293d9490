/*
 * Supplies the graph's Executor as a new single-thread pool on each get().
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.util.concurrent.Executor
import java.util.concurrent.Executors

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Suppress(
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
)
public class SipManagerModule_ProvideExecutorServiceFactory(
    @JvmField public val module: SipManagerModule
) : Factory<Executor> {
    /**
     * With one worker, tasks given to one executor run one at a time in submission order. Each
     * get() returns a separate pool, so that ordering holds only within one instance.
     */
    public override fun `get`(): Executor = Executors.newFixedThreadPool(1)
}
