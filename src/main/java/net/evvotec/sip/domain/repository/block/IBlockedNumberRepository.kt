package net.evvotec.sip.domain.repository.block

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber

/** Numbers the user blocked, kept on the server and locally. */
interface IBlockedNumberRepository {
    fun clearAll()

    fun blockPhoneNumber(blockedNumber: BlockedPhoneNumber): Completable

    fun unblockPhoneNumber(blockedNumber: BlockedPhoneNumber): Completable

    /** The blocked entry of the number, or empty when it isn't blocked, now and after each change. */
    fun observeBlockedPhoneNumber(phoneNumber: String?): Observable<BlockedPhoneNumber?>

    /** Fetches the blocked numbers from the server into the local store. */
    fun updateBlockedPhoneNumbers(): Completable

    fun getBlockedPhoneNumber(phoneNumber: String): Single<BlockedPhoneNumber>

    fun getBlockedPhoneNumbers(): Observable<List<BlockedPhoneNumber>>

    /** Whether any number is blocked, now and after each change. */
    fun getBlockedNumbersObservable(): Observable<Boolean>

    fun searchBlockedPhoneNumbers(searchString: String): Single<List<BlockedPhoneNumber>>

    fun observeLocalBlockedPhoneNumbers(): Observable<List<BlockedPhoneNumber>>
}
