/*
 * Supplies an Observable of download progress updates by asking the provider for a
 * DownloadProgressProxy and handing out the PublishSubject it holds. Each get call asks the
 * provider again, so whether all subscribers share one subject depends on how that provider is
 * scoped.
 */
package net.evvotec.sip.di.application.user.cas

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.utils.http.DownloadProgressProxy
import rx.Observable
import rx.subjects.PublishSubject

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CasModule_ProvideDownloadProgressSupplierFactory(
    module: CasModule,
    provider: dagger.internal.Provider<DownloadProgressProxy>
) : Factory<Observable<DownloadProgressProxy.ProgressUpdate>> {

    val module = module
    val provider: Provider<DownloadProgressProxy> = provider

    override fun get(): Observable<DownloadProgressProxy.ProgressUpdate> {
        val progressProxy: DownloadProgressProxy = provider.get()
        val progressSubject: PublishSubject<DownloadProgressProxy.ProgressUpdate> = progressProxy.subject
        // Throws NullPointerException if the proxy's subject is null, so consumers never get a
        // null stream.
        Preconditions.checkNotNullFromProvides(progressSubject)
        // Returned under its Observable supertype, so the declared type lets callers subscribe but
        // not emit.
        return progressSubject
    }

}
