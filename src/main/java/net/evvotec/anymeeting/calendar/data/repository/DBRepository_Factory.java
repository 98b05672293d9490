/*
 * Dagger factory that builds a new DBRepository on each get() from a meetings DAO provider and a
 * database mapper provider.
 */
package net.evvotec.anymeeting.calendar.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.calendar.data.model.mapper.DbDataMapper;
import net.evvotec.anymeeting.common.data.db.meeting.dao.MeetingsDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DBRepository_Factory implements Factory<DBRepository>
{
    public final Provider<MeetingsDao> meetingsDaoProvider;
    public final Provider<DbDataMapper> dbDataMapperProvider;

    /**
     * The mapper provider is typed as dagger.internal.Provider yet stored in a
     * javax.inject.Provider field. This compiles only because the former is assignable to the
     * latter.
     */
    public DBRepository_Factory(Provider<MeetingsDao> meetingsDaoProvider, final dagger.internal.Provider<DbDataMapper> dbDataMapperProvider) {
        this.meetingsDaoProvider = meetingsDaoProvider;
        this.dbDataMapperProvider = dbDataMapperProvider;
    }

    @Override
    public final DBRepository get() {
        return new DBRepository(this.meetingsDaoProvider.get(), this.dbDataMapperProvider.get());
    }
}
