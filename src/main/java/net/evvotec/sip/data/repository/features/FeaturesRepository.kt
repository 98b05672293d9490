/*
 * Keeps the current user's feature tree in a BehaviorSubject and answers feature lookups from it.
 * At construction a background job fills the subject once. It uses the stored override tree if
 * there is one. Otherwise it uses the default tree merged with the user's licences, which are
 * fetched from the profile API, with the stored licences used if that fails. getFeature streams
 * lookups against every tree the subject emits, fetchFeatureFlag answers from the first tree only,
 * and fetchFeatures takes a snapshot of names at call time.
 */
package net.evvotec.sip.data.repository.features

import io.reactivex.Completable
import io.reactivex.SingleTransformer
import net.evvotec.sip.data.datasource.rest.apis.api.UserProfileApi
import net.evvotec.sip.data.datasource.storages.FeatureStorage
import net.evvotec.sip.data.datasource.storages.LicenseStorage
import net.evvotec.sip.data.model.feature.FeatureManager
import net.evvotec.sip.data.model.licence.UserLicenses
import net.evvotec.sip.data.model.licence.mapper.UserLicensesMapper
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.feature.FeatureNotFoundException
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.TextUtil
import rx.Observable
import rx.Single
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

@UserScope
class FeaturesRepository(
    private val featureManager: FeatureManager,
    private val featureStorage: FeatureStorage,
    private val userProfileApi: UserProfileApi,
    private val licenseStorage: LicenseStorage,
    private val licensesMapper: UserLicensesMapper
) : IFeaturesRepository {

    /**
     * Holds the latest tree and replays it to each new subscriber; it has no value until
     * applyLicenses emits, so lookups made before then wait.
     */
    private val featuresSubject: BehaviorSubject<Feature> = BehaviorSubject.create()

    init {
        // The load runs on an io scheduler, so the constructor returns before any tree exists; an
        // error left after the fallbacks is dropped by onErrorComplete, and the subject then stays
        // empty.
        applyLicenses()
    }

    private fun applyLicenses() {
        io.reactivex.Single
            .fromCallable { featureStorage.hasOverriddenFeatures() }
            .flatMapCompletable { featuresOverridden ->
                if (featuresOverridden) {
                    // With overridden features present, neither the API nor the licence storage is
                    // consulted.
                    Completable.fromCallable { featuresSubject.onNext(featureStorage.overriddenFeature) }
                } else {
                    // The request is deferred to subscription time. Because onErrorReturn sits
                    // after the store step, a failed request and a failed store both fall back to
                    // the licences already in licenseStorage. On success, the stored licences are
                    // read back rather than the response being used directly.
                    io.reactivex.Single
                        .defer { userProfileApi.getUserLicenses() }
                        .flatMap { licenses ->
                            licenseStorage.storeLicenses(licenses)
                                .andThen(io.reactivex.Single.fromCallable { licenseStorage.licenses })
                        }
                        .onErrorReturn { licenseStorage.licenses }
                        .compose(mergeLicenseToDefaultFeature())
                        .doOnSuccess(featuresSubject::onNext)
                        .ignoreElement()
                }
            }
            .subscribeOn(Rx2Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    // Maps the licenses to a feature tree and merges it into a copy of the default feature tree
    private fun mergeLicenseToDefaultFeature() = SingleTransformer<UserLicenses, Feature> { upstream ->
        upstream
            .map(licensesMapper::transformUserLicenseToFeatureSet)
            .map { licenseFeature ->
                val defaultFeature = featureStorage.defaultFeature.copy()
                // The result is read from defaultFeature after this call, so the merge works in
                // place on the copy, not on the instance featureStorage hands out.
                featureManager.mergeFeature(defaultFeature, licenseFeature)
                defaultFeature
            }
    }

    override fun getFeature(name: String?): Observable<Feature> {
        return featuresSubject
            .map { feature ->
                if (!name.isNullOrBlank())
                    // A name the tree lacks counts as disabled, as in fetchFeatureFlag (the whole
                    // tree in its place would pass every licence check while the tree is empty).
                    try {
                        Feature.findFeature(name, feature)
                    } catch (ignore: FeatureNotFoundException) {
                        Feature(isEnabled = false)
                    }
                else feature
            }
            .subscribeOn(Schedulers.io())
    }

    override fun fetchFeatureFlag(flagName: String): Single<Boolean> {
        // take(1) ends after the first tree, so a later reload is not seen; the Single completes
        // only once the subject holds a value.
        return featuresSubject
            .map { feature ->
                val result = try {
                    Feature.findFeature(flagName, feature)
                } catch (ignore: FeatureNotFoundException) {
                    feature
                }
                // A feature that was not found resolves to the root and counts as disabled
                result.isEnabled && result != feature
            }
            .take(1)
            .toSingle()
    }

    override fun fetchFeatures(): io.reactivex.Single<List<String>> {
        // Reads the subject synchronously, so before the first tree is emitted the result is an
        // empty list rather than a wait.
        return if (featuresSubject.value == null) {
            io.reactivex.Single.just(emptyList())
        } else {
            io.reactivex.Single.just(featuresSubject.value)
                .map<List<String>> { rootFeature ->
                    val featuresNames = ArrayList<String>()
                    collectFeatureNames(rootFeature, featuresNames)
                    featuresNames
                }
        }
    }

    private companion object {

        // Collects the last name segment of every enabled leaf feature
        fun collectFeatureNames(feature: Feature, list: MutableList<String>) {
            // Filtering before recursing means a leaf is listed only if every node above it is
            // enabled; enabled inner nodes are walked but not listed themselves.
            feature.featureSet
                .filterValues { value -> value.isEnabled }
                .forEach { (key, value) ->

                    if (value.featureSet.isEmpty()) {
                        // For a key without TextUtil.DOT, lastIndexOf gives -1 and the +1 makes it
                        // 0, so the whole key is kept.
                        val lastIndexOfDot = key.lastIndexOf(TextUtil.DOT) + 1
                        list.add(key.substring(lastIndexOfDot))
                    }

                    collectFeatureNames(value, list)
                }
        }
    }

}
