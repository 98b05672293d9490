/*
 * Declares the Dagger factory type for UiChannelContactMapper, with scope and qualifier metadata
 * and no stored dependencies.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UiChannelContactMapper_Factory implements Factory<UiChannelContactMapper> {
    @Override
    public UiChannelContactMapper get() {
        throw null;
    }
}
