/*
 * Dagger factory bound to MessageDeliveringDao, holding no module, fields or constructor of its
 * own; get() is its single member.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.MessageDeliveringDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaoModule_ProvideMessageDeliveringDaoFactory implements Factory<MessageDeliveringDao> {

    @Override
    public MessageDeliveringDao get() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
