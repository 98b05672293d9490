package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.common.component.divider.Divider
import com.daldevo.unidroid.core.theme.UnidroidTheme
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.utils.IntentUtils
import java.util.Calendar

class AboutFragment : BaseComposeFragment() {

    override val logTag: String = "AboutFragment"

    @Composable
    override fun Content() {
        // The context is captured during composition so the click lambdas below can resolve URL
        // strings and open them later.
        val context = LocalContext.current
        // Because verticalScroll comes before padding, the 16.dp horizontal inset is applied to
        // the content inside the scrollable area.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.logo_about),
                contentDescription = stringResource(R.string.about_logo_content_description),
                modifier = Modifier.padding(top = 24.dp),
            )
            VersionText()
            // The first link gets 20.dp of top padding to set it apart from the version line, and
            // the next two use 1.dp so the three stack as a group.
            LinkText(
                modifier = Modifier.padding(top = 20.dp),
                text = stringResource(R.string.license)
            ) {
                // The URL is looked up with context.getString at click time because stringResource
                // can only be called during composition, not inside onClick.
                IntentUtils.openUrl(context, context.getString(R.string.url_license_agreement))
            }

            LinkText(
                modifier = Modifier.padding(top = 1.dp),
                text = stringResource(R.string.notice),
            ) {
                IntentUtils.openUrl(context, context.getString(R.string.url_notice))
            }

            LinkText(
                modifier = Modifier.padding(top = 1.dp),
                text = stringResource(R.string.policy),
            ) {
                IntentUtils.openUrl(context, context.getString(R.string.url_privacy_policy))
            }
            Divider(Modifier.fillMaxWidth().padding(top = 20.dp))
            Image(
                painter = painterResource(R.drawable.about_company_logo),
                contentDescription = stringResource(R.string.company_logo_content_description),
                modifier = Modifier.padding(top = 28.dp)
            )

            Text(
                text = stringResource(R.string.description_text),
                modifier = Modifier.padding(top = 40.dp),
                color = UnidroidTheme.colors.primary,
                style = UnidroidTheme.typography.body1
            )

            CopyrightText()
        }
    }

    @Composable
    fun CopyrightText() {
        val copyright = stringResource(R.string.copyright_text, Calendar.getInstance().get(Calendar.YEAR))
        Text(
            text = copyright,
            modifier = Modifier
                .testTag("copyright")
                .padding(top = 40.dp, bottom = 26.dp),
            color = UnidroidTheme.colors.secondary,
            style = UnidroidTheme.typography.body1,
        )
    }

    @Composable
    fun VersionText() {
        // Fragment.getString supplies the app name and CallScapeApp.getVersionName() supplies the
        // version; both fill the version format string in that order.
        val version = stringResource(R.string.version, getString(R.string.app_name), CallScapeApp.getVersionName())
        // maxLines = 3 lets a long version line wrap to at most three lines, and anything beyond
        // that is clipped.
        Text(
            text = version,
            modifier = Modifier.testTag("version_number"),
            color = UnidroidTheme.colors.secondary,
            maxLines = 3,
            style = UnidroidTheme.typography.body1
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // activity is null when the fragment is not attached, so the title is set only while it is
        // attached.
        activity?.setTitle(R.string.title_about)
    }

    companion object
}

/**
 * A full-width row with a 52.dp minimum height gives each link a large touch target, with the
 * label centred and clipped to one line.
 */
@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 52.dp)
            .clickable(
                onClick = onClick,
            ), contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = UnidroidTheme.colors.linkColor,
            maxLines = 1,
            style = UnidroidTheme.typography.link1
        )
    }
}
