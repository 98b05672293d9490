/*
 * Builds the link that starts or joins a meeting for the signed-in user. Each call fetches the
 * current user from the contact repository and builds a URL under meetingsUrl with a "start" or
 * "join" path segment and the user's details as query parameters. It then asks PackageManager
 * whether the package named by the meetings_app_package resource is installed. If it is, the
 * result carries the built URL; otherwise it carries a Play Store details link for that package.
 */
package net.evvotec.sip.domain.interactors.main

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.net.toUri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.Single
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.main.FriendAppUri
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import okhttp3.HttpUrl.Companion.toHttpUrl

class MeetingsInteractor(
    private val context: Context,
    private val contactRepository: IContactRepository,
    firebaseDynamicLinks: FirebaseDynamicLinks,
) : IMeetingsInteractor {

    private val meetingsUrl = "https://meetings.example"

    /**
     * Resolved from resources on first use and reused afterwards.
     */
    private val meetingsPackage by lazy {
        context.getString(R.string.meetings_app_package)
    }

    override fun generateStartMeetingUri(): Single<FriendAppUri> =
        contactRepository.requestCurrentUser().map {
            val url = meetingsUrl.toHttpUrl().newBuilder().apply {
                addPathSegment("start")
                // The email exists only when the user is an ActiveDirectoryContact with details.
                // Otherwise the value is null, and OkHttp then writes the parameter name with no
                // value.
                addQueryParameter("email", (it as? ActiveDirectoryContact)?.details?.email)
            }.build()
            // The check runs on every emission, so an app installed between calls is seen on the
            // next call. getPackageInfo throws NameNotFoundException when the package is absent,
            // and that exception becomes false.
            val friendAppInstalled = try {
                context.packageManager.getPackageInfo(meetingsPackage, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            FriendAppUri(
                if (friendAppInstalled) url.toString().toUri()
                else "http://play.google.com/store/apps/details?id=$meetingsPackage".toUri(),
                meetingsPackage,
                friendAppInstalled
            )
        }

    override fun generateJoinMeetingUri(): Single<FriendAppUri> =
        contactRepository.requestCurrentUser().map {
            val url = meetingsUrl.toHttpUrl().newBuilder().apply {
                addPathSegment("join")
                // Join links also carry the display name, which any user type has; start links
                // carry only the email.
                addQueryParameter("name", it.displayName)
                addQueryParameter("email", (it as? ActiveDirectoryContact)?.details?.email)
            }.build()
            val friendAppInstalled = try {
                context.packageManager.getPackageInfo(meetingsPackage, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            FriendAppUri(
                if (friendAppInstalled) url.toString().toUri() else "http://play.google.com/store/apps/details?id=$meetingsPackage".toUri(),
                meetingsPackage,
                friendAppInstalled
            )
        }

    companion object
}
