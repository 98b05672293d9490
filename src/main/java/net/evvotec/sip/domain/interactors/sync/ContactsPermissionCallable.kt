package net.evvotec.sip.domain.interactors.sync

import android.app.Activity
import androidx.core.app.ActivityCompat
import java.util.concurrent.Callable

/**
 * Rationale state is read from the given Activity each time call runs, so the result can change
 * between calls.
 */
class ContactsPermissionCallable(
    private val interactor: MobileContactsSyncInteractor,
    private val activity: Activity
) : Callable<Boolean> {
    // True only when a rationale should be shown for both contacts permissions.
    override fun call(): Boolean {
        // Either permission lacking a rationale makes the whole result false.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS") &&
                ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_CONTACTS")
    }
}
