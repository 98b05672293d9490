/*
 * Builds a LoggerRepository from a SplunkApi, a logger storage, a file utility and the global
 * storage, each drawn from its own provider. The constructor takes them in that order, while the
 * fields list them alphabetically. get resolves them and forwards them in constructor order.
 */
package net.evvotec.sip.data.repository.logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.log.SplunkApi;
import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.data.datasource.storages.ILoggerStorage;
import net.evvotec.sip.utils.io.IFilesUtil;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoggerRepository_Factory implements Factory<LoggerRepository> {
    public final Provider<IFilesUtil> filesUtilProvider;
    public final Provider<IGlobalStorage> globalStorageProvider;
    public final Provider<ILoggerStorage> loggerStorageProvider;
    public final Provider<SplunkApi> splunkApiProvider;

    /**
     * All four parameters are javax.inject.Provider and are only stored; the constructor does not
     * call any of them.
     */
    public LoggerRepository_Factory(Provider<SplunkApi> splunkApiProvider,
            Provider<ILoggerStorage> loggerStorageProvider,
            Provider<IFilesUtil> filesUtilProvider, Provider<IGlobalStorage> globalStorageProvider) {
        this.splunkApiProvider = splunkApiProvider;
        this.loggerStorageProvider = loggerStorageProvider;
        this.filesUtilProvider = filesUtilProvider;
        this.globalStorageProvider = globalStorageProvider;
    }

    @Override // javax.inject.Provider
    public LoggerRepository get() {
        // Each get call queries all four providers once and returns a new repository.
        SplunkApi splunkApi = splunkApiProvider.get();
        ILoggerStorage loggerStorage = loggerStorageProvider.get();
        IFilesUtil filesUtil = filesUtilProvider.get();
        IGlobalStorage globalStorage = globalStorageProvider.get();
        return new LoggerRepository(splunkApi, loggerStorage, filesUtil, globalStorage);
    }
}
