package com.briberel.mobile.rebuild.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

/** Design tokens under the names the notification screens (s16, s62) use, drawn from [KpnColors]. */
object KpnTokens {
    val Ink get() = KpnColors.deep
    val Ink2 get() = KpnColors.strong
    val MutedInk get() = KpnColors.muted
    val Royal get() = KpnColors.green
    val BluePale get() = KpnColors.soft2
    val GoldPale get() = KpnColors.goldSoft
    val Alert get() = KpnColors.red
    val BorderSoft get() = KpnColors.border
    val BorderFaint get() = KpnColors.line2
    val Card get() = KpnColors.surface
    val Paper get() = KpnColors.surface2

    object Radius { val Md = 16.dp }

    object Type {
        val titleMedium get() = TextStyle(color = KpnColors.ink, fontFamily = KpnType.ui, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        val bodyMedium get() = TextStyle(color = KpnColors.ink, fontFamily = KpnType.ui, fontSize = 14.sp, lineHeight = 20.sp)
        val bodySmall get() = TextStyle(color = KpnColors.muted, fontFamily = KpnType.ui, fontSize = 13.sp)
    }
}

/** DM Sans is not bundled: the app's UI family stands in. */
object KpnFonts { val DmSans get() = KpnType.ui }

/** The icons the notification screens name; [asset] gives the drawable vector. */
enum class KpnIcon { Close, ArrowForward }

fun KpnIcon.asset(): ImageVector = when (this) {
    KpnIcon.Close -> Icons.Filled.Close
    KpnIcon.ArrowForward -> Icons.AutoMirrored.Filled.ArrowForward
}

enum class KpnButtonVariant { Primary }

/** The filled [KpnButton] with a leading [icon]. */
@Composable
fun KpnButton(text: String, onClick: () -> Unit, variant: KpnButtonVariant, modifier: Modifier = Modifier, icon: @Composable () -> Unit) {
    Button(onClick, modifier.height(54.dp), shape = RoundedCornerShape(16.dp), colors = ButtonDefaults.buttonColors(containerColor = KpnColors.btn, contentColor = KpnColors.btnInk)) {
        icon()
        Spacer(Modifier.width(8.dp))
        Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
    }
}

@Composable
fun KpnChip(label: String, tone: ChipTone) = StatusChip(label, tone)

/** A sub-screen whose [content] starts below the floating back button. */
@Composable
fun KpnScreen(title: String, back: () -> Unit, content: @Composable () -> Unit) =
    KpnScreen(title, onBack = back) { pad -> Box(Modifier.fillMaxSize().padding(pad)) { content() } }

/**
 * Draws [content] over the loaded value; else a spinner, [empty] when there is nothing or the
 * server holds no such item (404), or the error with a retry.
 */
@Composable
fun <T> StateGate(state: LoadState<T>, empty: String, onRetry: () -> Unit, content: @Composable (T) -> Unit) {
    when {
        state is LoadState.Data -> Box(Modifier.fillMaxSize()) { content(state.value) }
        state is LoadState.Failed && state.err.status != 404 -> ErrorView(state.err.message, onRetry)
        state == LoadState.Loading -> LoadingView()
        else -> EmptyView(title = empty, body = "")
    }
}

/**
 * Opens the screen that a notification's route or link names, in the site's paths (such as
 * "/opportunities/<slug>/"). Returns false when no screen here matches it.
 */
fun NavHostController.go(link: String): Boolean {
    val nav = this
    // Try in-app route first
    val articleMatch = Regex("^/campaigns/article/([^/]+)/$").find(link)
    val oppMatch = Regex("^/opportunities/([^/]+)/$").find(link)
    val eventMatch = Regex("^/events/([0-9]{1,9})/$").find(link)

    when {
        // Each pattern needs one non-empty segment between slashes. For example,
        // "/opportunities/42/" routes with id "42", while "/opportunities/" falls through
        // to the tab.
        articleMatch != null -> nav.navigate(R.s08(articleMatch.groupValues[1]))
        oppMatch != null    -> nav.navigate(R.s12(oppMatch.groupValues[1]))
        eventMatch != null  -> nav.navigate(R.s84(eventMatch.groupValues[1].toInt()))
        // Top-level pages we have in-app
        link == "/opportunities/"           -> nav.navigateTab("s11")
        link == "/signals/"                 -> nav.navigate("s29")
        link == "/civic/community-voice/"   -> nav.navigate("s43")
        link == "/account/pending-members/" -> nav.navigate("s69")
        link == "/announcements/"           -> nav.navigate("s81")
        // Top-level links must match exactly, including the trailing slash.
        link == "/campaigns/" || link == "/newsroom/" -> nav.navigateTab("s07")
        else -> return false
    }
    return true
}
