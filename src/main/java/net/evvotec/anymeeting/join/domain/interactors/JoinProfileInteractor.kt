package net.evvotec.anymeeting.join.domain.interactors

import android.content.Context
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider

/**
 * The signed-in user's name and e-mail, and what the join screen remembers of earlier joins: the
 * last name and e-mail typed in and the codes joined, newest first.
 */
class JoinProfileInteractor(context: Context, private val userInfoProvider: IUserInfoProvider) {
    private val prefs = context.getSharedPreferences("join_profile", Context.MODE_PRIVATE)

    val userName: String? get() = userInfoProvider.userName.takeIf { userInfoProvider.isLoggedIn }
    val userEmail: String? get() = userInfoProvider.userEmail.takeIf { userInfoProvider.isLoggedIn }
    val defaultName: String? get() = prefs.getString(KEY_NAME, null)
    val defaultEmail: String? get() = prefs.getString(KEY_EMAIL, null)
    val shortcuts: List<String> get() = prefs.getString(KEY_CODES, null)?.split('\n')?.filter { it.isNotEmpty() }.orEmpty()

    fun saveJoinData(code: String, name: String, email: String) {
        val codes = (listOf(code) + shortcuts.filter { it != code }).take(MAX_SHORTCUTS)
        prefs.edit().putString(KEY_NAME, name).putString(KEY_EMAIL, email).putString(KEY_CODES, codes.joinToString("\n")).apply()
    }

    private companion object {
        const val KEY_NAME = "name"
        const val KEY_EMAIL = "email"
        const val KEY_CODES = "codes"
        const val MAX_SHORTCUTS = 10
    }
}
