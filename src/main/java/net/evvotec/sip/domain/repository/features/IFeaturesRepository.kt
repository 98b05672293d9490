package net.evvotec.sip.domain.repository.features

import net.evvotec.sip.domain.model.feature.Feature
import rx.Observable
import rx.Single

/** The user's licensed features (the tree merged from the server licences). */
interface IFeaturesRepository {
    /** Names (last segment) of the enabled leaf features; an RxJava 2 Single. */
    fun fetchFeatures(): io.reactivex.Single<List<String>>

    /** A feature that is not found counts as disabled. */
    fun fetchFeatureFlag(flagName: String): Single<Boolean>

    /** The feature of that name, or the whole tree when the name is blank or not found. */
    fun getFeature(name: String?): Observable<Feature>
}
