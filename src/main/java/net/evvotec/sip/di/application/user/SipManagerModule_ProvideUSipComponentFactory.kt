/*
 * Dagger factory that builds USipComponent by calling SipManagerModule.provideUSipComponent with
 * the Context and the app logger. The logger provider may be null, and then null is passed in its
 * place.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import com.daldevo.usip.sdk.di.USipComponent
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.sip.usip.USipAppLogger

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SipManagerModule_ProvideUSipComponentFactory(
    @JvmField public val module: SipManagerModule,
    @JvmField public val contextProvider: Provider<Context>,
    @JvmField public val appLoggerProvider: Provider<USipAppLogger>?
) : Factory<USipComponent> {
    /**
     * Both providers are read on every call; what each call returns is decided by the module
     * method.
     */
    public override fun `get`(): USipComponent =
        module.provideUSipComponent(contextProvider.get(), appLoggerProvider?.get())
}
