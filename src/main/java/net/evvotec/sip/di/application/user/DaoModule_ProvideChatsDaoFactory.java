/*
 * Dagger factory bound to ChatsDao, with no module, fields or constructor of its own; get() is its
 * single member.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.ChatsDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaoModule_ProvideChatsDaoFactory implements Factory<ChatsDao> {

    @Override
    public ChatsDao get() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
