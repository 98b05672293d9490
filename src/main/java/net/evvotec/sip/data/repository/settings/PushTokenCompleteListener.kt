/*
 * Passes the result of a Google Play Services Task that yields a String to an RxJava 1
 * SingleSubscriber. Each branch of onComplete ends the Single with one onSuccess or one onError.
 */
package net.evvotec.sip.data.repository.settings

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import rx.SingleSubscriber

class PushTokenCompleteListener(
    val repository: PushTokenRepository,
    val subscriber: SingleSubscriber<in String>
) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val token = task.result
            // A successful task can still carry a null result. That case becomes an
            // IllegalStateException, because the subscriber's value is a non-null String.
            if (token != null) {
                subscriber.onSuccess(token)
            } else {
                subscriber.onError(IllegalStateException("Fcm token was null"))
            }
        } else {
            val e = task.exception
            // A failed task with no exception still reports an error, so every path through this
            // method signals the subscriber.
            if (e != null) {
                subscriber.onError(e)
            } else {
                subscriber.onError(IllegalStateException("Fcm error was null"))
            }
        }
    }
}
