/*
 * Shared Compose building blocks for screens: the screen frame with tab bar or floating back
 * button, full-screen status views for loading, empty and failed loads, styled buttons, switch,
 * chips, titles, cards and text fields, and helpers for formatting numbers and resolving media
 * URLs. A repository call goes through loadStateOf, which wraps its Result in a LoadState. A
 * screen passes that state to StateView; when StateView returns false, the screen draws its data.
 * Every status view is a StateMessage, whose action button is a KpnButton or KpnSecondaryButton.
 * Colours and fonts come from KpnColors and KpnType, so dark mode follows KpnColors.isDark.
 */
package com.briberel.mobile.rebuild.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import java.math.BigDecimal

// ───────────────────────────────────────────────────────────────────────────────
// Shared primitives: screen chrome, the Loading / Empty / Error / Offline state
// views rendered through StateView, reusable controls and formatting helpers.
// ───────────────────────────────────────────────────────────────────────────────

// ── Screen chrome ──────────────────────────────────────────────────────────────

/** The five bottom-tab destinations, in display order. */
internal val TabSpecs = listOf(
    TabSpec(KpnTab.HOME, "Home", Icons.Filled.Home),
    TabSpec(KpnTab.NEWSROOM, "Newsroom", Icons.Filled.Newspaper),
    TabSpec(KpnTab.COMMUNITY, "Community", Icons.Filled.Groups),
    TabSpec(KpnTab.OPPORTUNITIES, "Opportunities", Icons.Filled.Work),
    TabSpec(KpnTab.MORE, "More", Icons.Filled.MoreHoriz),
)

/**
 * Run a repository call and produce the [LoadState] to render. An empty success
 * becomes Empty rather than Data so the UI's empty-state affordance has a single
 * source of truth.
 */
internal suspend fun <T> loadStateOf(block: suspend () -> Result<T>): LoadState<T> =
    when (val result = block()) {
        is com.briberel.mobile.core.Result.Ok -> {
            // An Ok result counts as empty only when its value is a List or a Page whose results
            // list is empty. Any other value, including null, becomes Data.
            val value = result.value
            // For example, Ok(emptyList()) gives Empty, and a Page with zero results gives Empty.
            // Ok(0) and Ok("") give Data, because only lists and pages are checked.
            val isEmpty = when (value) {
                is List<*> -> value.isEmpty()
                is Page<*> -> value.results.isEmpty()
                else -> false
            }
            // Err results skip this check entirely and are wrapped whole in Failed, so StateView
            // can read their status and code later.
            if (isEmpty) LoadState.Empty else LoadState.Data(value)
        }
        is com.briberel.mobile.core.Result.Err -> LoadState.Failed(result)
    }

/** Same as [loadStateOf]. */
internal suspend fun <T> loadState(block: suspend () -> Result<T>): LoadState<T> = loadStateOf(block)

/**
 * Full-screen frame: canvas scaffold, a floating back button on sub-screens and
 * the five-tab navigation bar on tab roots. [content] receives the padding it
 * should apply.
 */
@Composable
fun KpnScreen(
    title: String? = null,
    showBack: Boolean = true,
    onBack: () -> Unit = {},
    tab: KpnTab? = null,
    onTab: (KpnTab) -> Unit = {},
    bottomBar: (@Composable () -> Unit)? = null,
    heroBleed: Boolean = false,
    content: @Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit,
) {
    // The bottom slot shows the tab bar when tab is set, or else the caller's bottomBar. It shows
    // nothing when both are null. A tab root therefore ignores any bottomBar passed to it.
    Scaffold(
        containerColor = KpnColors.canvas,
        bottomBar = {
            when {
                // A 1dp divider sits above the navigation bar so the bar separates from the
                // canvas.
                tab != null ->
                    Column {
                        HorizontalDivider(thickness = 1.dp, color = KpnColors.border)
                        NavigationBar(containerColor = KpnColors.surface) { TabItems(tab, onTab) }
                    }
                // The custom bottom bar is used only on sub-screens, meaning when tab is null.
                bottomBar != null -> bottomBar()
            }
        },
    ) { scaffoldPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // Sub-screens leave room at the top for the floating back button,
            // unless their hero is meant to bleed under it.
            content(
                PaddingValues(
                    top = if (tab != null || heroBleed) 0.dp else 52.dp,
                    bottom = scaffoldPadding.calculateBottomPadding(),
                ),
            )

            // The floating back button appears only on sub-screens, and only when showBack is
            // true. It is drawn after content inside the Box, so it stacks above the content and
            // stays clickable even when a bleeding hero lies beneath it.
            if (tab == null && showBack) {
                // The 44dp circle sits 20dp in from the start and 6dp down. Its fill is 94%
                // opaque, so a hero image faintly shows through. The 52dp top padding given to
                // non-bleeding content clears the button's 50dp bottom edge (6 + 44).
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 20.dp, top = 6.dp)
                        .size(44.dp),
                    shape = CircleShape,
                    color = (if (KpnColors.isDark) KpnColors.surface2 else KpnColors.white).copy(alpha = 0.94f),
                    shadowElevation = 6.dp,
                    onClick = onBack,
                ) { BackButtonIcon() }
            }
        }
    }
}

/** The back arrow inside the floating back button. */
@Composable
private fun BackButtonIcon() = Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    // The tint switches with the theme: ink on the dark surface2 fill, deep on the white fill.
    // This keeps contrast against the button colour chosen above.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", Modifier.size(20.dp), tint = if (KpnColors.isDark) KpnColors.ink else KpnColors.deep)
}

/** Circular action button for the rounded "floating" over-hero controls. */
@Composable
fun HeroActionButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the same size, alpha, shadow and theme colours as the back button in KpnScreen, so
    // over-hero controls match it. Only the icon and the description change.
    Surface(
        onClick = onClick,
        modifier = modifier.size(44.dp),
        shape = CircleShape,
        color = (if (KpnColors.isDark) KpnColors.surface2 else KpnColors.white).copy(alpha = 0.94f),
        shadowElevation = 6.dp,
    ) {
        Box(contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription, Modifier.size(20.dp), tint = if (KpnColors.isDark) KpnColors.ink else KpnColors.deep)
        }
    }
}

// ── State vocabulary ───────────────────────────────────────────────────────────

@Composable
fun LoadingView() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Fills the available space and centres the spinner, the same way the other status views
        // centre their messages.
        CircularProgressIndicator(color = KpnColors.green)
    }
}

/**
 * Shared layout for every status view: a 96dp tinted circle with a 40dp icon, a serif title, a
 * muted body, and an optional full-width action.
 */
@Composable
private fun StateMessage(
    icon: ImageVector,
    title: String,
    body: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    circleColor: Color = KpnColors.soft2,
    iconTint: Color = KpnColors.green,
    secondary: Boolean = false,
) {
    // Vertical centring with 36dp side padding keeps long bodies wrapped well away from the screen
    // edges.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Surface(modifier = Modifier.size(96.dp), shape = CircleShape, color = circleColor) {
            Box(contentAlignment = Alignment.Center) {
                // The icon has no content description because it only decorates. The title text
                // carries the meaning.
                Icon(icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = iconTint)
            }
        }
        Spacer(Modifier.height(22.dp))
        Text(
            title,
            color = KpnColors.ink,
            fontSize = 26.sp,
            fontFamily = KpnType.serif,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp,
        )
        Spacer(Modifier.height(8.dp))
        Text(body, color = KpnColors.muted, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
        // The button is drawn only when both the label and the handler are given. A label with no
        // handler, or a handler with no label, shows no action.
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(26.dp))
            // secondary picks the outlined button. Only EmptyView passes true, so empty states
            // show a lighter action than error states.
            if (secondary) {
                KpnSecondaryButton(actionLabel, onAction, Modifier.fillMaxWidth())
            } else {
                KpnButton(actionLabel, onAction, Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * The default texts describe an empty newsroom. Other screens must pass their own title and body.
 * No action appears unless both actionLabel and onAction are supplied.
 */
@Composable
fun EmptyView(
    title: String = "Nothing here yet",
    body: String = "New stories will appear as soon as the newsroom publishes them.",
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) = StateMessage(
    icon = Icons.Filled.Inbox,
    title = title,
    body = body,
    actionLabel = actionLabel,
    onAction = onAction,
    secondary = true,
)

/**
 * ifBlank swaps an empty or whitespace-only server message for a generic connection hint, so the
 * body is never blank.
 */
@Composable
fun ErrorView(message: String, onRetry: () -> Unit) = StateMessage(
    icon = Icons.Filled.ErrorOutline,
    title = "Something went wrong",
    body = message.ifBlank { "We could not load this. Check your connection and try again." },
    actionLabel = "Try again",
    onAction = onRetry,
    circleColor = KpnColors.goldSoft,
    iconTint = KpnColors.goldInk,
)

/**
 * The retry action is always shown, because onRetry is required.
 */
@Composable
fun OfflineView(onRetry: () -> Unit) = StateMessage(
    icon = Icons.Filled.CloudOff,
    title = "You are offline",
    body = "Stories you opened before stay available. Everything else needs a connection.",
    actionLabel = "Retry connection",
    onAction = onRetry,
    circleColor = KpnColors.goldSoft,
    iconTint = KpnColors.goldInk,
)

/**
 * With no handler, the view is informational only and shows no button.
 */
@Composable
fun NoPermissionView(actionLabel: String? = null, onAction: (() -> Unit)? = null) = StateMessage(
    icon = Icons.Filled.Lock,
    title = "This tool is not part of your role",
    body = "Ask your LGA lead if you think you should have access.",
    actionLabel = actionLabel,
    onAction = onAction,
    circleColor = KpnColors.redSoft,
    iconTint = KpnColors.red,
)

/**
 * Uses the same gold palette as errors. The only way out is the sign-in action.
 */
@Composable
fun SessionExpiredView(onSignIn: () -> Unit) = StateMessage(
    icon = Icons.Filled.Lock,
    title = "Your session has ended",
    body = "Sign in again to continue where you left off.",
    actionLabel = "Sign in",
    onAction = onSignIn,
    circleColor = KpnColors.goldSoft,
    iconTint = KpnColors.goldInk,
)

/**
 * Uses the default green circle and icon, unlike the error variants.
 */
@Composable
fun NotFoundView(actionLabel: String? = null, onAction: (() -> Unit)? = null) = StateMessage(
    icon = Icons.Filled.SearchOff,
    title = "We could not find that page",
    body = "The link may be old, or the item was removed.",
    actionLabel = actionLabel,
    onAction = onAction,
)

/**
 * Render the non-data states of a load. Returns true when such a state was
 * rendered, so the caller should stop; false means the data should be drawn.
 */
@Composable
fun StateView(
    state: LoadState<*>,
    onRetry: () -> Unit,
    onSignIn: () -> Unit,
    onNotFound: (() -> Unit)? = null,
    onNoPermission: (() -> Unit)? = null,
): Boolean {
    // Failures are checked in a fixed order, and the first match wins. A 401 is caught before the
    // network code, so a failure that has both status 401 and code network_error shows the
    // session-expired view. Any status other than 401, 403 or 404, with a different code, falls
    // through to ErrorView with the server message.
    when (state) {
        is LoadState.Data -> return false
        LoadState.Loading -> LoadingView()
        LoadState.Empty -> EmptyView()
        is LoadState.Failed -> when {
            state.err.status == 401 -> SessionExpiredView(onSignIn)
            state.err.code == "network_error" -> OfflineView(onRetry)
            state.err.status == 403 ->
                NoPermissionView(if (onNoPermission != null) "Back to Me" else null, onNoPermission)
            state.err.status == 404 ->
                NotFoundView(if (onNotFound != null) "Go home" else null, onNotFound)
            else -> ErrorView(state.err.message, onRetry)
        }
    }
    // Every non-Data state reaches this line after rendering its view, so true tells the caller
    // not to draw data.
    return true
}

// ── Reusable controls ──────────────────────────────────────────────────────────

@Composable
fun KpnButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    red: Boolean = false,
    enabled: Boolean = true,
    height: Dp = 54.dp,
) {
    // The height comes from the caller; the default is 54dp. Setting red swaps both fill and text
    // colour, pairing redBtn with white instead of btn with btnInk.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.height(height),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (red) KpnColors.redBtn else KpnColors.btn,
            contentColor = if (red) KpnColors.white else KpnColors.btnInk,
        ),
    ) {
        Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
    }
}

@Composable
fun KpnSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    red: Boolean = false,
    enabled: Boolean = true,
    height: Dp = 54.dp,
) {
    // Unlike KpnButton, red changes only the text colour. The surface fill and the 1.5dp line2
    // border stay the same.
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.height(height),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = KpnColors.surface,
            contentColor = if (red) KpnColors.red else KpnColors.strong,
        ),
        border = BorderStroke(1.5.dp, KpnColors.line2),
    ) {
        Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
    }
}

/** Toggle: neutral track when off, green when on. */
@Composable
fun KpnSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // When disabled, the same track colour is drawn at half alpha, so the on or off state stays
    // readable.
    val track = if (checked) KpnColors.green else KpnColors.line2
    // The switch keeps no state of its own. A click reports !checked, and the thumb moves only
    // once the caller passes the new checked value back in. Padding comes after clickable, so the
    // whole 46x28 track reacts to taps. The 3dp inset leaves exactly 22dp of height (28 − 6) for
    // the thumb.
    Box(
        modifier = modifier
            .size(width = 46.dp, height = 28.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (enabled) track else track.copy(alpha = 0.5f))
            .clickable(enabled = enabled) { onCheckedChange(!checked) }
            .padding(3.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        // The thumb is drawn as a white disc with a 2dp shadow. Its position comes from the
        // parent's contentAlignment: the end when checked, the start when not.
        Box(
            Modifier
                .size(22.dp)
                .shadow(elevation = 2.dp, shape = CircleShape)
                .background(KpnColors.white, CircleShape),
        )
    }
}

@Composable
fun StatusChip(label: String, tone: ChipTone) {
    // The when has no else branch, so each ChipTone value must map to a background and ink pair
    // here.
    val (bg, ink) = when (tone) {
        ChipTone.SUCCESS -> KpnColors.okSoft to KpnColors.okInk
        ChipTone.GOLD -> KpnColors.goldSoft to KpnColors.goldInk
        ChipTone.NEUTRAL -> KpnColors.muteSoft to KpnColors.muteInk
        ChipTone.DANGER -> KpnColors.redSoft to KpnColors.redInk
    }
    // RoundedCornerShape(50) rounds by 50 percent, which gives a pill whatever the label's width.
    Surface(shape = RoundedCornerShape(50), color = bg) {
        // The 24dp minimum height keeps short labels the same height as taller ones.
        Box(Modifier.heightIn(min = 24.dp).padding(horizontal = 10.dp, vertical = 5.dp), contentAlignment = Alignment.Center) {
            Text(label, color = ink, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
        }
    }
}

/**
 * Serif section heading, 19sp on a 24sp line, one step below SerifTitle.
 */
@Composable
fun SectionTitle(text: String) = Text(
    text,
    color = KpnColors.ink,
    fontSize = 19.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = KpnType.serif,
    lineHeight = 24.sp,
)

/**
 * Large serif page title, 30sp bold on a 34sp line. The modifier is passed through for
 * positioning.
 */
@Composable
fun SerifTitle(text: String, modifier: Modifier = Modifier) = Text(
    text,
    modifier = modifier,
    color = KpnColors.ink,
    fontSize = 30.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = KpnType.serif,
    lineHeight = 34.sp,
)

/** A content card: surface fill, soft shadow, 20dp radius. */
@Composable
fun KpnCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Colours and elevation are built once and shared by both branches, so clickable and static
    // cards look the same.
    val colors = CardDefaults.cardColors(containerColor = KpnColors.surface)
    val elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    // Two Card calls are needed because only the onClick overload makes the card clickable. A
    // static card has no click handling at all.
    if (onClick != null) {
        Card(onClick = onClick, modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), colors = colors, elevation = elevation) {
            Column(Modifier.padding(16.dp)) { content() }
        }
    } else {
        Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), colors = colors, elevation = elevation) {
            // Content is laid out in a Column with 16dp padding on every side, which fixes card
            // insets for all callers.
            Column(Modifier.padding(16.dp)) { content() }
        }
    }
}

/**
 * Sets a colour for every field state, so the theme never falls back to Material defaults. Red
 * appears only for the error cursor, border, icons and supporting text; error labels and text stay
 * neutral.
 */
@Composable
fun KpnFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = KpnColors.ink,
    unfocusedTextColor = KpnColors.ink,
    disabledTextColor = KpnColors.muted,
    errorTextColor = KpnColors.ink,
    focusedContainerColor = KpnColors.surface,
    unfocusedContainerColor = KpnColors.surface,
    disabledContainerColor = KpnColors.surface,
    errorContainerColor = KpnColors.surface,
    cursorColor = KpnColors.green,
    errorCursorColor = KpnColors.red,
    selectionColors = TextSelectionColors(handleColor = KpnColors.green, backgroundColor = KpnColors.greenSoft),
    focusedBorderColor = KpnColors.green,
    unfocusedBorderColor = KpnColors.line2,
    disabledBorderColor = KpnColors.line2,
    errorBorderColor = KpnColors.red,
    focusedLeadingIconColor = KpnColors.muted,
    unfocusedLeadingIconColor = KpnColors.muted,
    disabledLeadingIconColor = KpnColors.muted,
    errorLeadingIconColor = KpnColors.red,
    focusedTrailingIconColor = KpnColors.muted,
    unfocusedTrailingIconColor = KpnColors.muted,
    disabledTrailingIconColor = KpnColors.muted,
    errorTrailingIconColor = KpnColors.red,
    focusedLabelColor = KpnColors.muted,
    unfocusedLabelColor = KpnColors.muted,
    disabledLabelColor = KpnColors.muted,
    errorLabelColor = KpnColors.muted,
    focusedPlaceholderColor = KpnColors.muted,
    unfocusedPlaceholderColor = KpnColors.muted,
    disabledPlaceholderColor = KpnColors.muted,
    errorPlaceholderColor = KpnColors.muted,
    focusedSupportingTextColor = KpnColors.muted,
    unfocusedSupportingTextColor = KpnColors.muted,
    disabledSupportingTextColor = KpnColors.muted,
    errorSupportingTextColor = KpnColors.red,
)

@Composable
fun KpnTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    singleLine: Boolean = true,
    enabled: Boolean = true,
) {
    // The label is a separate Text above the field instead of the field's own label, so it stays
    // put and does not float into the border.
    Column(modifier = modifier.fillMaxWidth()) {
        Text(label, color = KpnColors.muted, style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui, lineHeight = 16.sp))
        Spacer(Modifier.height(6.dp))
        // The height is fixed at 54dp for single-line fields and 120dp for multi-line ones.
        // Multi-line text beyond that height scrolls inside the field.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = singleLine,
            placeholder = if (placeholder != null) ({ Text(placeholder) }) else null,
            modifier = Modifier.fillMaxWidth().height(if (singleLine) 54.dp else 120.dp),
            shape = RoundedCornerShape(14.dp),
            textStyle = TextStyle(fontSize = 15.sp, color = KpnColors.ink, fontFamily = KpnType.ui),
            colors = KpnFieldColors(),
        )
    }
}

// ── Formatting helpers shared by surfaces ──────────────────────────────────────

/**
 * Plain decimal form without exponent or trailing zeros; NaN and infinities use
 * their default text.
 */
fun fmtWhole(value: Double): String =
    if (value.isNaN() || value.isInfinite()) value.toString()
    else BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()

/**
 * A null value shows as "0". Doubles and floats go through fmtWhole, so 3.0 shows as "3" and 1.50
 * as "1.5". Any other type, such as Int or String, uses toString.
 */
fun fmtAny(value: Any?): String = when (value) {
    null -> "0"
    is Double -> fmtWhole(value)
    is Float -> fmtWhole(value.toDouble())
    else -> value.toString()
}

/**
 * Resolve a server-supplied media path to a loadable URL. Relative paths get the
 * site host prefixed; absolute URLs pass through untouched.
 */
fun resolveMediaUrl(path: String?): String? {
    // Surrounding whitespace is trimmed first, and a null path becomes an empty string.
    val p = path?.trim().orEmpty()
    // An empty or whitespace-only path means there is no media, so null is returned.
    if (p.isEmpty()) return null
    return when {
        // Absolute http or https URLs are returned unchanged, apart from the trimming above.
        p.startsWith("http://") || p.startsWith("https://") -> p
        // A leading slash is kept as is and an empty one is added otherwise. This way "/a.jpg" and
        // "a.jpg" both resolve to the host followed by "/a.jpg".
        p.startsWith("/") -> "https://www.media-site.example$p"
        else -> "https://www.media-site.example/$p"
    }
}
