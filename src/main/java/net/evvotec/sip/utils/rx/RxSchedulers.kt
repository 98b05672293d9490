/*
 * RxJava 1 schedulers: the library's io, computation and main-thread ones, plus two that wrap the
 * app's priority and db executors. main/mainThread and io/ioScheduler are aliases of each other.
 */
package net.evvotec.sip.utils.rx

import net.evvotec.sip.utils.Executors
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The same schedulers as [Rx2Schedulers], for the code still on RxJava 1.
 */
object RxSchedulers {

    /**
     * Built on first use, then the same scheduler is returned by every background() call.
     */
    private val backgroundScheduler: Scheduler by lazy { Schedulers.from(Executors.priorityExecutor) }

    private val workerScheduler: Scheduler by lazy { Schedulers.from(Executors.dbExecutor) }

    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    @JvmStatic
    fun computation(): Scheduler = Schedulers.computation()

    @JvmStatic
    fun main(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun mainThread(): Scheduler = main()

    @JvmStatic
    fun background(): Scheduler = backgroundScheduler

    @JvmStatic
    fun workScheduler(): Scheduler = workerScheduler

    @JvmStatic
    fun ioScheduler(): Scheduler = io()
}
