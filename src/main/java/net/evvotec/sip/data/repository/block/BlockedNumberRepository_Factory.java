/*
 * Dagger-generated factory that assembles a BlockedNumberRepository from four injected providers:
 * the REST API, the DAO, the mapper and the database. No dependency is created until get() is
 * called.
 */
package net.evvotec.sip.data.repository.block;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumberMapper;
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDao;
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDatabase;
import net.evvotec.sip.data.datasource.rest.apis.api.BlockedPhoneNumberApi;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class BlockedNumberRepository_Factory implements Factory<BlockedNumberRepository> {
  public final Provider<BlockedPhoneNumberApi> apiProvider;

  public final Provider<BlockedPhoneNumbersDao> daoProvider;

  public final Provider<BlockedPhoneNumberMapper> mapperProvider;

  public final Provider<BlockedPhoneNumbersDatabase> databaseProvider;

  /**
   * The providers are stored without being called, so none of the four dependencies is built while
   * the component is being wired.
   */
  public BlockedNumberRepository_Factory(dagger.internal.Provider<BlockedPhoneNumberApi> apiProvider,
      Provider<BlockedPhoneNumbersDao> daoProvider,
      Provider<BlockedPhoneNumberMapper> mapperProvider,
      Provider<BlockedPhoneNumbersDatabase> databaseProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.mapperProvider = mapperProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each call pulls a value from every provider in argument order and returns a new repository.
   * The argument order must match the repository constructor's parameters, since the four values
   * are passed by position.
   */
  @Override
  public BlockedNumberRepository get() {
    return new BlockedNumberRepository(
        apiProvider.get(), daoProvider.get(), mapperProvider.get(), databaseProvider.get());
  }
}
