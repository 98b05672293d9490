package net.evvotec.sip.utils.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.utils.Executors

/**
 * The RxJava 2 schedulers the app runs its work on: background work on the app's priority
 * pool, database work on the db pool.
 */
object Rx2Schedulers {

    private val backgroundScheduler: Scheduler by lazy { Schedulers.from(Executors.priorityExecutor) }

    private val workerScheduler: Scheduler by lazy { Schedulers.from(Executors.dbExecutor) }

    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    @JvmStatic
    fun computation(): Scheduler = Schedulers.computation()

    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun background(): Scheduler = backgroundScheduler

    @JvmStatic
    fun workScheduler(): Scheduler = workerScheduler

    /** A scheduler of its own thread, so that its work runs one at a time in order. */
    @JvmStatic
    fun newSingleThreadExecutor(): Scheduler =
        Schedulers.from(java.util.concurrent.Executors.newSingleThreadExecutor())
}
