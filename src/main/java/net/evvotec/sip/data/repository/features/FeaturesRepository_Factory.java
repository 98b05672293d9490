/*
 * Assembles a FeaturesRepository from five collaborators: a feature manager, feature storage, the
 * user-profile API, license storage and a user-licenses mapper. The constructor only stores their
 * providers. get then pulls one value from each and passes them to the repository constructor in a
 * fixed order.
 */
package net.evvotec.sip.data.repository.features;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.UserProfileApi;
import net.evvotec.sip.data.datasource.storages.FeatureStorage;
import net.evvotec.sip.data.datasource.storages.LicenseStorage;
import net.evvotec.sip.data.model.feature.FeatureManager;
import net.evvotec.sip.data.model.licence.mapper.UserLicensesMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeaturesRepository_Factory implements Factory<FeaturesRepository> {
    /**
     * Fields are declared alphabetically, which differs from the order used by the constructor and
     * get. Only the names tie each provider to its role.
     */
    public final Provider<FeatureManager> featureManagerProvider;
    public final Provider<FeatureStorage> featureStorageProvider;
    public final Provider<LicenseStorage> licenseStorageProvider;
    public final Provider<UserLicensesMapper> userLicensesMapperProvider;
    public final Provider<UserProfileApi> userProfileApiProvider;

    /**
     * Parameters mix javax.inject.Provider and Dagger's internal Provider, and both kinds fit the
     * javax fields. The order is feature manager, feature storage, user-profile API, license
     * storage, mapper, so the third argument is the API, not a storage.
     */
    public FeaturesRepository_Factory(Provider<FeatureManager> featureManagerProvider,
            Provider<FeatureStorage> featureStorageProvider,
            dagger.internal.Provider<UserProfileApi> userProfileApiProvider,
            Provider<LicenseStorage> licenseStorageProvider,
            dagger.internal.Provider<UserLicensesMapper> userLicensesMapperProvider) {
        this.featureManagerProvider = featureManagerProvider;
        this.featureStorageProvider = featureStorageProvider;
        this.userProfileApiProvider = userProfileApiProvider;
        this.licenseStorageProvider = licenseStorageProvider;
        this.userLicensesMapperProvider = userLicensesMapperProvider;
    }

    @Override // javax.inject.Provider
    public FeaturesRepository get() {
        // Providers are resolved in the same order in which the repository constructor receives
        // them, once each per call.
        FeatureManager featureManager = featureManagerProvider.get();
        FeatureStorage featureStorage = featureStorageProvider.get();
        UserProfileApi userProfileApi = userProfileApiProvider.get();
        LicenseStorage licenseStorage = licenseStorageProvider.get();
        UserLicensesMapper userLicensesMapper = userLicensesMapperProvider.get();
        return new FeaturesRepository(featureManager, featureStorage, userProfileApi, licenseStorage,
                userLicensesMapper);
    }
}
