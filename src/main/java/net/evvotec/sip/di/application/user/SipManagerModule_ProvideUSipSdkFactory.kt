/*
 * Resolves the SipSdk, preferring the SDK preset on the module and otherwise taking the one held
 * by the USipComponent.
 */
package net.evvotec.sip.di.application.user

import com.daldevo.usip.sdk.SipSdk
import com.daldevo.usip.sdk.di.USipComponent
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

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
public class SipManagerModule_ProvideUSipSdkFactory(
    @JvmField public val module: SipManagerModule,
    uSipComponentProvider: dagger.internal.Provider<USipComponent>
) : Factory<SipSdk> {
    @JvmField
    public val uSipComponentProvider: Provider<USipComponent> = uSipComponentProvider

    public override fun `get`(): SipSdk {
        // The component is resolved even when the module already holds an SDK, so its provider
        // runs on every call.
        val uSipComponent = uSipComponentProvider.get()
        // The module's preset SDK wins over the one from the component
        val sdk = module.sdk ?: uSipComponent.sipSdk
        // If both the preset and the component's SDK are null, this throws a NullPointerException
        // instead of handing null to the graph.
        return Preconditions.checkNotNullFromProvides(sdk)
    }
}
