package net.evvotec.sip.domain.repository.features

import rx.Observable
import rx.Single

interface IFeaturesRepository {
    /**
     * Returns an RxJava 2 Single, while the other two methods use RxJava 1 types.
     */
    fun fetchFeatures(): io.reactivex.Single<*>

    fun fetchFeatureFlag(flagName: String): Single<Boolean>

    fun getFeature(phoneNumber: String): Observable<*>
}
