/*
 * Declares the Dagger factory type for CompanySmsMapper, with scope and qualifier metadata and no
 * stored dependencies.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CompanySmsMapper_Factory implements Factory<CompanySmsMapper> {
    @Override
    public CompanySmsMapper get() {
        throw null;
    }
}
