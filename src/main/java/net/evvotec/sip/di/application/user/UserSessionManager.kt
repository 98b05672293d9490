/*
 * Keeps the UserComponent of the logged-in user and decides when to build or rebuild it.
 * checkSession() builds a component only when both an sts token and a username can be found.
 * initUserComponent() rebuilds whenever the username differs from the cached one, then starts
 * feature toggles, token refresh and country-code handling, and registers Glide loaders from the
 * new graph. The userComponent and username fields are the shared state, and nothing shown sets
 * either of them back to null.
 */
package net.evvotec.sip.di.application.user

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.io.InputStream
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.preferences.ILoginPrefs
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.utils.glide.GlideExtensions
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

open class UserSessionManager(
    accountRepository: IAccountRepository,
    accountInfoRepository: IAccountInfoRepository,
    globalStorage: IGlobalStorage,
    loginPrefs: ILoginPrefs,
    userComponentBuilder: UserComponent.Builder
) {

    @JvmField
    val logger: Logger =
        LoggerFactory.createLogger(AppSoftwareLevel.DI, AppFeature.User.Session)
    @JvmField
    val accountRepository: IAccountRepository
    @JvmField
    val accountInfoRepository: IAccountInfoRepository
    @JvmField
    val globalStorage: IGlobalStorage
    @JvmField
    val loginPrefs: ILoginPrefs
    @JvmField
    val userComponentBuilder: UserComponent.Builder
    /**
     * Stays null until the first successful build; callers read it through getUserComponent().
     */
    @JvmField
    var userComponent: UserComponent? = null
    /**
     * Holds the cached username, filled either by getUsername() from the account info repository
     * or by initUserComponent(); its value decides whether initUserComponent() must rebuild.
     */
    @JvmField
    var username: String? = null

    init {
        logger.debug("[UserSessionManager()]")
        this.accountRepository = accountRepository
        this.accountInfoRepository = accountInfoRepository
        this.globalStorage = globalStorage
        this.loginPrefs = loginPrefs
        this.userComponentBuilder = userComponentBuilder
    }

    /**
     * checkSession method is used for checking availability of [userComponent]
     */
    fun checkSession(): Boolean {
        logger.debug("[UserSessionManager.checkSession]")

        // An existing component passes the check at once, without token or username being read
        // again.
        if (userComponent == null) {
            logger.warningWithMessage(null, "[mUserComponent is null]")
            // Both a non-empty sts token and a non-empty username are required. For example, a
            // stored token with an empty username logs isUsernameEmpty:true and returns false,
            // leaving userComponent null.
            val stsToken: String? = getToken("scope.sts")
            val username: String? = getUsername()
            val isTokenEmpty: Boolean = TextUtil.isEmpty(stsToken)
            val isUsernameEmpty: Boolean = TextUtil.isEmpty(username)

            if (isTokenEmpty || isUsernameEmpty) {
                val args =
                    "[session check failed, isTokenEmpty:$isTokenEmpty, isUsernameEmpty:$isUsernameEmpty]"
                logger.warningWithMessage(null, args)
                return false
            }
            // getUsername() has already stored this same value in this.username, so
            // initUserComponent() sees equal names and builds only because userComponent is still
            // null.
            initUserComponent(username)
        }
        return true
    }

    /**
     * getToken method is used for receiving token by [tokenSubType]
     *
     * @param tokenSubType - is subtype of token which we want to receive
     * @return It returns actual token if we have such one otherwise it returns null
     */
    fun getToken(tokenSubType: String?): String? {
        logger.debug("[UserSessionManager.getToken]")

        try {
            // toBlocking().value() blocks the calling thread until the repository answers. Any
            // error it raises lands in the catch below, so a null result means either that there
            // is no token or that the read failed.
            val token: Token? = accountRepository.getToken(tokenSubType).toBlocking().value()
            if (token != null) {
                return token.value
            } else {
                logger.warningWithMessage(null, "[token is null for tokenSubType:$tokenSubType]")
            }
        } catch (e: Exception) {
            logger.errorWithMessage(e, "[geToken() failed, tokenSubType:$tokenSubType]", null)
        }

        return null
    }

    /**
     * getUsername method is used for receiving actual username of current logged in user
     */
    private fun getUsername(): String? {
        logger.debug("[UserSessionManager.getUsername]")
        // The repository is read only while the cached value is empty; once a name is set, it is
        // returned even if the repository's value changes later.
        if (TextUtil.isEmpty(username)) {
            username = accountInfoRepository.username
        }
        return username
    }

    /**
     * getUserComponent method is used for getting actual UserComponent of current logged in user
     */
    fun getUserComponent(): UserComponent? {
        logger.debug("[UserSessionManager.getUserComponent]")
        return userComponent
    }

    /**
     * initUserComponent method is used for initialisation of UserComponent for current specified
     * user
     *
     * @param username - username of user for which we want to init user component
     */
    fun initUserComponent(username: String?) {
        logger.warningWithMessage(null, "[username:$username]")

        // Rebuilds when there is no component or the name differs, while a call with the current
        // name and an existing component does nothing. The previous component is replaced here,
        // not stopped.
        if (userComponent == null || !TextUtil.isEqual(username, this.username)) {
            this.username = username
            userComponent = userComponentBuilder.build()
            // The user is marked logged in only after build() returns, and then the three
            // interactors of the new graph are started in this order.
            loginPrefs.setLoggedIn()
            userComponent!!.featureTogglesInteractor.startManageFeatureComponents()
            userComponent!!.refreshTokensInteractor.startRefreshingTokens()
            userComponent!!.countryCodeChangeInteractor.initialize()

            //Initialise glide
            val glideInitializer = userComponent!!.glideInitializer

            // GlideExtensions holds these values in static fields, so the extensions of the most
            // recently built component replace any earlier ones.
            GlideExtensions.attachmentExtension = glideInitializer.attachmentExtension
            GlideExtensions.replyAttachmentExtension = glideInitializer.replyAttachmentExtension
            GlideExtensions.filePreviewExtension = glideInitializer.filePreviewExtension

            val glideContext = glideInitializer.glide
            // Registry.append adds each String-model loader after those already registered, so
            // existing loaders for String are tried first.
            glideContext.getRegistry()
                .append(
                    String::class.java,
                    InputStream::class.java,
                    glideInitializer.inputStreamFactory
                )
            glideContext.getRegistry()
                .append(String::class.java, Drawable::class.java, glideInitializer.drawableFactory)
            glideContext.getRegistry()
                .append(String::class.java, Bitmap::class.java, glideInitializer.bitmapFactory)
        }
    }
}
