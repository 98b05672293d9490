/*
 * Holds the current user's identity and jid for a user scope, starting from the values in shared
 * preferences. requestUserIdentity resolves the identity in this order: the in-memory value, then
 * the single row in the local database, then the gateway. Any new identity it finds is written to
 * the database and then to memory. saveCurrentUser writes the jid, name, chat flag and avatar to
 * preferences. It also pushes the jid into a BehaviorSubject, so each new userJidChanges
 * subscriber gets the latest present jid at once.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.currentuser.ContactCurrentUserEntity
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.extensions.avatarUrl
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.utils.extensions.applyCompletableSchedulers
import net.evvotec.sip.utils.extensions.applySingleSchedulers

@UserScope
@StabilityInferred(parameters = 0)
internal class CurrentUserRepoDelegate(
  private val contactDatabase: ContactAppDatabase,
  private val contactGateway: IContactGateway,
  private val sharedPrefs: ISharedPrefs
) : ICurrentUserRepoDelegate {

  var currentUserId: String? = sharedPrefs.currentUserId
    get() = field
    private set

  private var currentUserName: String? = sharedPrefs.currentUserName
    get() = field
    private set

  /**
   * Wraps the jid in an Optional because RxJava subjects reject null values; an empty Optional
   * means no jid is known.
   */
  private val userJidSubject =
    BehaviorSubject.createDefault(Optional.ofNullable(sharedPrefs.currentUserJid))

  /**
   * Returns an empty string while the subject holds no jid.
   */
  override fun currentUserJidOrEmpty(): String =
    userJidSubject.value?.getOrNull() as String? ?: ""

  /**
   * Skips empty values, so subscribers see only real jids, starting with the current one if there
   * is one.
   */
  override fun userJidChanges(): Observable<String> =
    userJidSubject.filter { it.isPresent }.map { it.get() as String }

  override fun requestUserIdentity(): Single<String> {
    val onNewIdentity: (String) -> Completable = { userIdentity: String ->
      when {
        userIdentity.isNotBlank() -> {
          // An identity equal to the one already held skips the database rewrite entirely.
          if (currentUserId == userIdentity) {
            Completable.complete()
          } else {
            val dao = contactDatabase.contactCurrentUserDao()
            // Clearing the table before inserting keeps it at one row, which extractIdentity
            // needs; two stored rows would make it throw.
            dao.deleteAll()
              .andThen(dao.insert(ContactCurrentUserEntity(userIdentity)))
              .andThen(
                Completable.fromCallable { currentUserId = userIdentity }
              )
              .applyCompletableSchedulers()
          }
        }
        else -> Completable.error(IllegalArgumentException("The 'identity' is empty or blank"))
      }
    }

    // Falls back to the stored identity, then to the gateway, and saves the result
    val failIfNoContactInfoFound = { _: Throwable ->
      val currentUserIdentitySingle = contactDatabase.contactCurrentUserDao().getCurrentUser()
        .map { extractIdentity(it) }

      val currentUserIdSingle = contactGateway.getCurrentUserId()
      currentUserIdentitySingle
        .onErrorResumeNext(currentUserIdSingle)
        .flatMap { userIdentity ->
          onNewIdentity(userIdentity).toSingle { userIdentity }
        }
    }

    // The identity known in this session; without one, the stored or the server's.
    return Single.fromCallable { currentUserId ?: throw UserIdentityNotObtained() }
      .onErrorResumeNext { failIfNoContactInfoFound(it) }
      .applySingleSchedulers()
  }

  /**
   * Exactly one stored row yields its id. Zero rows or several rows throw, and requestUserIdentity
   * turns that error into a gateway lookup.
   */
  private fun extractIdentity(storedIdentities: List<ContactCurrentUserEntity>): String =
    when (storedIdentities.size) {
      0 -> throw IllegalStateException("No identities are stored in database")
      1 -> storedIdentities[0].id
      else -> throw IllegalStateException("More than one identity are stored in database")
    }

  /** The stored avatar of the current user (null when none was stored). */
  val cachedAvatarUri: String?
    get() = sharedPrefs.currentUserAvatarUri

  /**
   * Stores the current user's jid (announced to userJidChanges subscribers), name, chat flag and
   * avatar.
   */
  fun saveCurrentUser(currentUser: Contact): Completable =
    Completable.fromAction {
      // An empty jid is stored as null so that it counts as no jid. For "", the subject receives
      // an empty Optional and userJidChanges emits nothing.
      val jid = currentUser.extractJid()?.takeIf { it.isNotEmpty() }
      sharedPrefs.currentUserJid = jid
      // The chat flag is true only for an ActiveDirectoryContact with messaging enabled; every
      // other contact type stores false.
      sharedPrefs.setCurrentUserInfo(currentUser.displayName, (currentUser as? ActiveDirectoryContact)?.isMessagingEnabled == true)
      sharedPrefs.currentUserAvatarUri = currentUser.avatarUrl
      currentUserName = currentUser.displayName
      userJidSubject.onNext(Optional.ofNullable(jid))
    }.applyCompletableSchedulers()

  /**
   * Thrown when no identity is held in memory; it starts the fallback to the database and then the
   * gateway.
   */
  class UserIdentityNotObtained : Exception()
}
