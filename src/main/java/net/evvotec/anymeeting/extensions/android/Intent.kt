/*
 * Builds and launches Intents for clipboard copy, sharing, the Play Store, a fixed external app
 * package and emailing archived logs. It also creates PendingIntents for Activity or Service
 * targets. Launches go through startActivitySafely, which reports failure as false instead of
 * throwing. startActivityOrToast turns that failure into a toast. The log email zips the logs
 * directory off the main thread, then attaches the archive through a FileProvider URI.
 */
package net.evvotec.anymeeting.extensions.android

import android.app.Activity
import android.app.PendingIntent
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.intermedia.mobile_callscape.R
import net.evvotec.logger.getLogsDirectory

const val targetVersionPendingIntentFlag = Build.VERSION_CODES.S
/**
 * The API level is read once, when the property is initialized; the value is reused by
 * createPendingIntent for mutable intents.
 */
val pendingIntentFlags =
    if (Build.VERSION.SDK_INT >= targetVersionPendingIntentFlag) {
        // From Android 12 the mutability of a PendingIntent has to be set explicitly
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_CANCEL_CURRENT
    }

val Context.isAppInstalled: Boolean
    get() {
        // getPackageInfo throws for a package that isn't installed; any exception here is reported
        // as not installed.
        try {
            packageManager.getPackageInfo(
                "com.anymeeting.meetingpro",
                0
            )
            return true
        } catch (e: Exception) {
            return false
        }
    }

fun copyToClipboard(context: Context, label: String, text: String) {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.let {
        val clipboardData = ClipData.newPlainText(label, text)
        it.setPrimaryClip(clipboardData)
    }
}

/**
 * Tries to start the activity specified by [intent].
 *
 * Adds `FLAG_ACTIVITY_NO_USER_ACTION` to the intent so that the launch is not reported
 * to the current activity as a user action.
 *
 * Catch activity not found and security exception.
 *
 * @return true if the activity started successfully
 */
@Suppress("TooGenericExceptionCaught")
fun Context.startActivitySafely(intent: Intent): Boolean =
    try {
        // The flag is added to the caller's Intent object itself, so it stays on the Intent after
        // this call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    } catch (e: SecurityException) {
        e.printStackTrace()
        false
    }

fun Context.startActivityOrToast(intent: Intent) {
    // The toast appears only when the launch failed because no activity was found or a
    // SecurityException was thrown.
    if (!startActivitySafely(intent)) {
        showToast(getString(R.string.no_activity_found))
    }
}

/**
 * When mutable is true, the PendingIntent is mutable on Android 12 and later; otherwise it is
 * always immutable. FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent with the same
 * requestCode, so older copies stop working. Targets that are neither an Activity nor a Service
 * throw.
 */
internal fun Context.createPendingIntent(
    activityClass: Class<*>,
    requestCode: Int,
    intentAction: String? = null,
    mutable: Boolean = false,
    extras: ((Intent) -> Unit)? = null
): PendingIntent {
    val intent = Intent(intentAction, null, this, activityClass)
    val flags = if (mutable) pendingIntentFlags else PendingIntent.FLAG_IMMUTABLE or
        PendingIntent.FLAG_CANCEL_CURRENT
    // Extras are applied before the PendingIntent is created, so they become part of the stored
    // intent.
    extras?.invoke(intent)

    return when {
        // The target is checked as an Activity subclass first, then as a Service subclass.
        Activity::class.java.isAssignableFrom(activityClass) -> PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            flags
        )
        Service::class.java.isAssignableFrom(activityClass) -> PendingIntent.getService(
            this,
            requestCode,
            intent,
            flags
        )
        else -> throw IllegalArgumentException("unknown target class")
    }
}

fun FragmentActivity.openUrlInMeetingPro(url: String) {
    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Restricting the intent to a single package means the URL won't fall back to a browser if
        // that app is missing; the no-activity toast is shown instead.
        setPackage("com.anymeeting.meetingpro")
    }
    startActivityOrToast(viewIntent)
}

fun Context.shareText(
    subject: String = "",
    text: String,
    title: String = getString(R.string.share_chooser_title)
) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }

    val chooser = Intent.createChooser(shareIntent, title)
    startActivityOrToast(chooser)
}

fun Context.shareTextWithDefaultTitle(text: String?) = shareText(text = text.orEmpty())

fun FragmentActivity.openPlayStoreListing(id: String, referral: String?) {
    // Uri.Builder encodes the query values, so a referral that contains '&' or '=' stays inside
    // the "url" parameter.
    val builder = Uri.parse("https://play.google.com/store/apps/details").buildUpon().apply {
        appendQueryParameter("id", id)
        referral?.let {
            appendQueryParameter("url", it)
        }
    }
    startActivityOrToast(Intent(Intent.ACTION_VIEW, builder.build()))
}

internal suspend fun Context.sendLogsToEmail(
    emailAddress: String,
    subject: String?,
    body: String?,
    authority: String,
    chooseEmail: Boolean = false
) {
    val logsDirectory = getLogsDirectory()
    // Archiving does file I/O, so it runs on the IO dispatcher while the caller suspends.
    val archive = withContext(Dispatchers.IO) {
        logsDirectory.archiveLogs()
    }

    // With no archive, a plain mailto: SENDTO intent is used and no attachment is added.
    val intent = if (archive == null) {
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    } else {
        Intent(Intent.ACTION_SEND).apply {
            // Setting the selector keeps ACTION_SEND, which can carry the attachment, while
            // limiting the handlers to apps that accept mailto:. Without it, any text/plain
            // receiver can be chosen.
            if (chooseEmail) {
                val selector = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                }
                setSelector(selector)
            } else {
                type = "text/plain"
            }
        }
    }

    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
    if (!subject.isNullOrEmpty()) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    if (!body.isNullOrEmpty()) intent.putExtra(Intent.EXTRA_TEXT, body)
    if (archive != null) {
        // getUriForFile throws IllegalArgumentException if the authority has no provider or the
        // archive is outside that provider's configured paths.
        val archiveUri = FileProvider.getUriForFile(
            this@sendLogsToEmail,
            authority,
            archive
        )
        intent.putExtra(Intent.EXTRA_STREAM, archiveUri)
    }

    // A null title lets the system chooser use its default heading.
    val chooser = Intent.createChooser(intent, null)
    startActivityOrToast(chooser)
}
