/*
 * Deferred UI action. For actionType 0 to 2 it closes the matching activity unless that activity
 * is already finishing; otherwise it unlocks tour paging on the login screen and attaches the skip
 * handler to the skip text.
 */
package net.evvotec.sip.ui

/**
 * actionType fixes the target's type: 0 IncomingCallActivity, 1 CallActivity, 2
 * ConversationsActivity, otherwise LoginActivity. Any mismatch throws ClassCastException.
 */
class FinishActivityRunnable(private val target: Any, private val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val activity = target as IncomingCallActivity
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
            1 -> {
                (target as CallActivity).run {
                    if (!isFinishing) {
                        finish()
                    }
                }
            }
            2 -> {
                (target as ConversationsActivity).run {
                    if (!isFinishing) {
                        finish()
                    }
                }
            }
            else -> {
                (target as LoginActivity).run {
                    // A null viewPager only skips the paging flag; the listener below is still
                    // set.
                    viewPager?.isScrollable = true
                    // Id 1 sends ActivityClickListener to its LoginActivity branch.
                    skipTourText.setOnClickListener(ActivityClickListener(this, 1))
                }
            }
        }
    }
}
