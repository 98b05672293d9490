package net.evvotec.sip.data.utils.providers

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse

/**
 * Provides cached value if it is not empty, else requests storage, caching retrieved value and
 * providing it.
 *
 * @property storageSource source of the cached value.
 * @property isCachedValueEmpty determines whether cached value is empty.
 * @property storageRequest source to get value from if cached value is empty.
 * @property retryTrigger trigger that emits value when must request actual value after error.
 * @property updateCacheSource updates cached value.
 */
internal class CachedOrStorageValueProvider<E : Any>(
    private val storageSource: Single<E>,
    private val isCachedValueEmpty: (E) -> Boolean,
    private val storageRequest: Single<E>,
    private val isRetryAllowed: (Throwable) -> Boolean = {
        it is RestApiUnexpectedResponse.NetworkError
    },
    private val retryTrigger: Flowable<*>,
    private val updateCacheSource: (E) -> Completable = { Completable.complete() },
) {

    /**
     * Returns flowable that primary emits cached value and then request value from storage source.
     */
    fun getCachedAndRequestStorage(): Flowable<E> {
        // Consecutive equal values are emitted only once by the distinctUntilChanged below.
        return storageSource
            .map { cachedValue ->
                if (isCachedValueEmpty(cachedValue)) {
                    // An empty cache value becomes NoSuchElementException so the handler below
                    // sends it to storage. The same happens if storageSource itself fails with
                    // NoSuchElementException.
                    throw NoSuchElementException()
                }
                cachedValue
            }
            .concatWith(requestStorageValue())
            .onErrorResumeNext(Function { throwable ->
                when (throwable) {
                    is NoSuchElementException -> {
                        requestStorageValue().toFlowable()
                    }

                    else -> {
                        // Any other error from storageSource reaches the subscriber and storage is
                        // not requested.
                        Flowable.error(throwable)
                    }
                }
            })
            .distinctUntilChanged()
    }

    /**
     * Returns single that emits cached value if it is not empty, else requests storage and emits new
     * value.
     */
    fun getCachedOrRequestStorage(): Single<E> {
        // Cache hits never reach storageRequest or updateCacheSource.
        return storageSource
            .map { cachedValue ->
                if (isCachedValueEmpty(cachedValue)) {
                    throw NoSuchElementException()
                }
                cachedValue
            }
            .onErrorResumeNext(Function { throwable ->
                when (throwable) {
                    is NoSuchElementException -> {
                        // The value fetched here is also written to the cache by
                        // requestStorageValue.
                        requestStorageValue()
                    }

                    else -> {
                        // Any other error is passed on unchanged.
                        Single.error(throwable)
                    }
                }
            })
    }

    /**
     * Requests value from storage, updates cache with it and returns it. If an allowed error occurs
     * then retries when corresponding trigger emits.
     */
    fun requestStorageValue(): Single<E> {
        // The result is emitted only after updateCacheSource completes. If the cache update fails,
        // the returned Single fails too.
        return storageRequest
            .toFlowable()
            .retryWhen { errors ->
                errors.flatMap { throwable ->
                    if (isRetryAllowed(throwable)) {
                        // retryWhen resubscribes to storageRequest each time this returned
                        // flowable emits, so retries are paced by retryTrigger.
                        retryTrigger
                    } else {
                        // An error that is not allowed ends the retries and reaches the
                        // subscriber.
                        Flowable.error(throwable)
                    }
                }
            }
            .singleOrError()
            .flatMap { requestedValue ->
                updateCacheSource(requestedValue)
                    .toSingleDefault(requestedValue)
            }
    }
}
