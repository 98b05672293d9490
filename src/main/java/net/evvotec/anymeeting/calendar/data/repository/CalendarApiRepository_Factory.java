/*
 * Builds CalendarApiRepository instances for Dagger. It holds providers for the Firebird API, the
 * calendar API and the data mapper, and each get() draws from all three to construct a fresh
 * repository.
 */
package net.evvotec.anymeeting.calendar.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.calendar.data.datasource.rest.CalendarAuthenticatedApi;
import net.evvotec.anymeeting.calendar.data.datasource.rest.FirebirdAuthenticatedApi;
import net.evvotec.anymeeting.calendar.data.model.mapper.ApiDataMapper;
import net.evvotec.anymeeting.calendar.data.model.mapper.ApiDataMapper_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CalendarApiRepository_Factory implements Factory<CalendarApiRepository>
{
    public final Provider<CalendarAuthenticatedApi> calendarApiProvider;
    public final Provider<FirebirdAuthenticatedApi> firebirdApiProvider;
    public final Provider<ApiDataMapper> apiDataMapperProvider;

    /**
     * The mapper comes as its generated factory and is kept as the mapper provider without
     * wrapping.
     */
    public CalendarApiRepository_Factory(Provider<FirebirdAuthenticatedApi> firebirdApiProvider, final Provider<CalendarAuthenticatedApi> calendarApiProvider, final ApiDataMapper_Factory apiDataMapper_Factory) {
        this.firebirdApiProvider = firebirdApiProvider;
        this.calendarApiProvider = calendarApiProvider;
        this.apiDataMapperProvider = apiDataMapper_Factory;
    }

    @Override
    public final CalendarApiRepository get() {
        // Order must match CalendarApiRepository's constructor. Nothing is cached here, so each
        // call returns a new object.
        return new CalendarApiRepository(this.firebirdApiProvider.get(), this.calendarApiProvider.get(), this.apiDataMapperProvider.get());
    }
}
