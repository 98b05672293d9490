/*
 * Builds AuthRepository instances for Dagger. It keeps one provider per dependency, and each get()
 * pulls a value from all four and passes them to a new AuthRepository. Every call therefore yields
 * a separate repository, while whether the dependencies are shared depends on how each provider is
 * scoped.
 */
package net.evvotec.anymeeting.calendar.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.calendar.data.datasource.rest.CalendarAuthenticatedApi;
import net.evvotec.anymeeting.calendar.data.datasource.rest.FirebirdAuthenticatedApi;
import net.evvotec.anymeeting.calendar.data.model.mapper.LoginDataMapper;
import net.evvotec.anymeeting.calendar.data.model.mapper.LoginDataMapper_Factory;
import net.evvotec.anymeeting.common.data.cache.PrefsStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthRepository_Factory implements Factory<AuthRepository>
{
    public final Provider<LoginDataMapper> loginDataMapperProvider;
    public final Provider<PrefsStorage> prefsStorageProvider;
    public final Provider<CalendarAuthenticatedApi> calendarApiProvider;
    public final Provider<FirebirdAuthenticatedApi> firebirdApiProvider;

    /**
     * Parameter order differs from field order. The mapper arrives as its generated factory, which
     * is stored directly as the mapper provider.
     */
    public AuthRepository_Factory(Provider<FirebirdAuthenticatedApi> firebirdApiProvider, Provider<CalendarAuthenticatedApi> calendarApiProvider, LoginDataMapper_Factory loginDataMapper_Factory, Provider<PrefsStorage> prefsStorageProvider) {
        this.firebirdApiProvider = firebirdApiProvider;
        this.calendarApiProvider = calendarApiProvider;
        this.loginDataMapperProvider = loginDataMapper_Factory;
        this.prefsStorageProvider = prefsStorageProvider;
    }

    @Override
    public final AuthRepository get() {
        // Argument order must match AuthRepository's constructor: Firebird API, calendar API,
        // mapper, preferences.
        return new AuthRepository(this.firebirdApiProvider.get(), this.calendarApiProvider.get(), this.loginDataMapperProvider.get(), this.prefsStorageProvider.get());
    }
}
