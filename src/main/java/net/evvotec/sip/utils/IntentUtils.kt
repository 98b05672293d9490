/*
 * Launches external activities for dialing, the app store, email, app settings and URLs. Most
 * launches go through startActivitySafely, which turns a missing handler or a null context into a
 * false result instead of an exception. openAppSettings calls startActivity directly.
 */
package net.evvotec.sip.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable
import android.provider.Settings
import android.widget.Toast
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.url.UrlUtils
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

object IntentUtils {
    private val logger: Logger = LoggerFactory.getLogger(AppSoftwareLevel.Utils, AppFeature.Common)

    /**
     * Offers a chooser of every dialer except this app: handlers whose package starts with this
     * app's package name are dropped. If none remain, the plain dial intent is started and the
     * system picks the handler.
     */
    fun dialNumber(context: Context?, phoneNumber: String?) {
        val dialNumberIntent = Intent(Intent.ACTION_DIAL)
        // Uri.encode escapes characters such as + and # so they survive inside the tel: URI.
        val telUri: Uri = Uri.parse("tel:" + Uri.encode(phoneNumber))
        dialNumberIntent.data = telUri
        val chooserIntent: Intent
        val targetedShareIntents: ArrayList<Intent> = ArrayList()
        val intentList: List<ResolveInfo>? =
            context?.packageManager?.queryIntentActivities(dialNumberIntent, 0)
        intentList?.forEach { resInfo ->
            val packageName = resInfo.activityInfo?.packageName
            if (packageName != null && !packageName.startsWith(context!!.packageName)) {
                val intent = Intent(dialNumberIntent)
                intent.component = ComponentName(
                    resInfo.activityInfo.packageName,
                    resInfo.activityInfo.name
                )
                intent.setPackage(resInfo.activityInfo.packageName)
                targetedShareIntents.add(intent)
            }
        }
        if (targetedShareIntents.isEmpty()) {
            if (!startActivitySafely(context, dialNumberIntent)) {
                ToastExt.showToastById(context, R.string.no_activity_found, Toast.LENGTH_LONG)
            }
        } else {
            // The first remaining intent becomes the chooser target and the rest go in
            // EXTRA_INITIAL_INTENTS. With three other dialers, one is the target and two are
            // extras, and all three are shown together.
            chooserIntent = Intent.createChooser(targetedShareIntents.removeAt(0), context!!.getString(
                R.string.choose_app_to_share
            ))
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toTypedArray<Parcelable>())
            if (!startActivitySafely(context, chooserIntent)) {
                ToastExt.showToastById(context, R.string.no_activity_found, Toast.LENGTH_LONG)
            }
        }
    }

    fun openAppStore(context: Context?) {
        val i = Intent(Intent.ACTION_VIEW)
        // If no app handles market: URIs, nothing is shown; the failure is only logged.
        i.data = Uri.parse("market://details?id=" + context?.packageName)
        startActivitySafely(context, i)
    }

    /**
     * Only ActivityNotFoundException is caught. A null context returns false without logging.
     */
    fun startActivitySafely(context: Context?, intent: Intent): Boolean {
        if (context != null) {
            try {
                context.startActivity(intent)
                return true
            } catch (ex: ActivityNotFoundException) {
                logger.error(ex, null)
                return false
            }
        }
        return false
    }

    fun createEmailIntent(
        email: String?,
        subject: String?,
        message: String?
    ): Intent {
        // SENDTO with a bare mailto: URI limits handlers to email apps. The subject and text are
        // added only when non-empty.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            if (!TextUtil.isNullOrEmpty(subject)) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            if (!TextUtil.isNullOrEmpty(message)) {
                putExtra(Intent.EXTRA_TEXT, message)
            }
        }
        return intent
    }

    /**
     * The flags let this start from a non-activity context and keep the settings screen out of
     * history and recents. A missing handler throws here, because this method does not use
     * startActivitySafely.
     */
    fun openAppSettings(context: Context) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}")
        ).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            )
        }
        context.startActivity(intent)
    }

    fun openUrl(context: Context?, url: String): Boolean {
        // A URL that cannot be parsed returns false without any launch attempt.
        val uri = UrlUtils.parseUrl(url) ?: return false
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return startActivitySafely(context, intent)
    }
}
