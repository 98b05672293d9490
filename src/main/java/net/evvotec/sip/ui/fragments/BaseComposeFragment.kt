/*
 * Base for fragments whose whole UI is Compose content that subclasses supply through Content().
 * It logs creation. When a subclass reports failed injection, it triggers logout through a helper
 * captured in onAttach, so onAttach must run before onCreate. onCreateView builds a ComposeView
 * tied to the view lifecycle and provides a logger bridge. It picks a light or dark theme and
 * wraps Content in a full-size themed surface.
 */
package net.evvotec.sip.ui.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.arellomobile.mvp.MvpAppCompatFragment
import com.daldevo.unidroid.core.log.LocalUnidroidLogger
import com.daldevo.unidroid.core.log.UnidroidLogger
import com.daldevo.unidroid.core.theme.LocalUnidroidBackground
import com.daldevo.unidroid.core.theme.unidroidTheme
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.model.logout.LogoutReason
import net.evvotec.sip.ui.BaseActivity
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.ILogoutHelper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

abstract class BaseComposeFragment : MvpAppCompatFragment() {
    val logger: Logger = LoggerFactory.createLogger(
        softwareLevel = AppSoftwareLevel.UI.View,
        feature = AppFeature.User.Session
    )
    open val logTag: String = javaClass.simpleName

    private var logoutHelper: ILogoutHelper? = null

    /**
     * Returns null when there is no activity. A non-null activity that is not HasComponent makes
     * the cast throw, as does a component of another type.
     */
    fun profileComponent(componentClass: Class<*>): ProfileComponent? {
        val hasComponent = activity as HasComponent<*>? ?: return null
        return ProfileComponent::class.java.cast(hasComponent.component)
    }

    /**
     * Subclasses override this to return false when their dependencies are missing, which makes
     * onCreate start a logout.
     */
    protected open fun isInjected(): Boolean {
        return true
    }

    open fun isModal(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The helper is only captured from a BaseActivity host; onCreate dereferences it with !!
        // when injection fails.
        if (context is BaseActivity) {
            logoutHelper = context.logoutHelper
        }
    }

    /**
     * Final so that subclasses cannot bypass the injection check, which runs before
     * super.onCreate.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        logger.info("[$logTag]", null)
        if (!isInjected()) {
            logger.errorWithMessage(null, "[$logTag, Dependency was not injected, logout]", null)
            val reason = LogoutReason.SessionCheckFailed
            val activity = activity
            // Without an activity, logout runs directly with SessionCheckFailed; otherwise the
            // activity-aware handler is used.
            if (activity == null) {
                logoutHelper!!.logout(reason)
            } else {
                logoutHelper!!.handleSessionCheckFailed(activity)
            }
        }
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        id = android.R.id.content
        // Disposes the composition when the fragment's view lifecycle is destroyed, not merely on
        // detach, so it lives as long as the view.
        val compositionStrategy = ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
            viewLifecycleOwner
        )

        setViewCompositionStrategy(compositionStrategy)

        setContent {
            CompositionLocalProvider(LocalUnidroidLogger provides UnidroidLoggerBridge()) {
                // Passes true, meaning light, unless the theme's night mode is UI_MODE_NIGHT_YES.
                unidroidTheme(
                    ContextUtils.getThemeNightMode(requireContext().theme) != Configuration.UI_MODE_NIGHT_YES,
                ) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = (LocalUnidroidBackground.current)
                    ) {
                        this@BaseComposeFragment.Content()
                    }
                }
            }
        }
    }

    @Composable
    protected abstract fun Content()

    /**
     * The empty body compiles only because every UnidroidLogger member has a default
     * implementation.
     */
    private inner class UnidroidLoggerBridge : UnidroidLogger {}
}
