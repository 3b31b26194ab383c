/*
 * Sets up the app's Material 3 theme: two KpnPalette instances, matching light and dark colour
 * schemes, a type scale built from KpnType's ui and serif families, and a set of corner shapes.
 * RebuildTheme passes its dark flag to KpnColors.applyDark. It then wraps its content in
 * MaterialTheme, using the scheme that flag selects plus the shared typography and shapes. The
 * palettes and schemes each repeat the same colour literals rather than reading from one another,
 * so a colour change must be made in every place that uses it.
 */
package com.briberel.mobile.rebuild.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Colours are passed in KpnPalette's constructor order.
internal val LightPalette = KpnPalette(
    false,
    Color(0xFF0B3520),
    Color(0xFF176B36),
    Color(0xFF28A745),
    Color(0xFFD99A16),
    Color(0xFFF4F8F5),
    Color(0xFF12201A),
    Color(0xFFB42318),
    Color.White,
    Color(0xFF5A6B62),
    Color(0xFFE4ECE7),
    Color(0xFFFDF3E0),
    Color(0xFFE3F1E8),
    Color(0xFFCDDAD2),
    Color(0xFFE3F1E8),
    Color(0xFF6B4700),
    Color(0xFF4D3600),
    Color(0xFFFDEAEA),
    Color(0xFF9B1C14),
    Color(0xFFE1F3E6),
    Color(0xFF0F5A2C),
    Color(0xFFEAF0EC),
    Color(0xFF3B4A42),
    Color(0xFFD9EEE0),
    Color(0xFF97A69D),
    Color.White,
    Color.White,
    Color(0xFF0B3520),
    Color.White,
    Color(0xFFB42318),
    Color(0xFF0B3520),
)

/**
 * Arguments follow the same constructor order as LightPalette, with true where LightPalette passes
 * false, so each position here lines up with the same position there.
 */
internal val DarkPalette = KpnPalette(
    true,
    Color(0xFF15472F),
    Color(0xFF4CC27A),
    Color(0xFF4CC27A),
    Color(0xFFE7AD2E),
    Color(0xFF0B1511),
    Color(0xFFEAF2ED),
    Color(0xFFFF6B5E),
    Color.White,
    Color(0xFF9BB0A4),
    Color(0xFF1F3328),
    Color(0xFF2F2610),
    Color(0xFF193A2A),
    Color(0xFF2D4A3A),
    Color(0xFF193A2A),
    Color(0xFFF0C35A),
    Color(0xFFF0D58E),
    Color(0xFF3A1512),
    Color(0xFFFF9D93),
    Color(0xFF12351F),
    Color(0xFF86E0A5),
    Color(0xFF1F332A),
    Color(0xFFB6CBBF),
    Color(0xFF1D4A31),
    Color(0xFF6F867A),
    Color(0xFF12211A),
    Color(0xFF182B22),
    Color(0xFF34B360),
    Color(0xFF04210F),
    Color(0xFFCF3D2E),
    Color(0xFF8FE0AC),
)

/**
 * Used when RebuildTheme gets darkTheme = false; colour roles not listed keep lightColorScheme's
 * defaults.
 */
private val LightScheme = lightColorScheme(
    primary = Color(0xFF176B36),
    onPrimary = Color.White,
    primaryContainer = Color(0xFF0B3520),
    onPrimaryContainer = Color.White,
    secondary = Color(0xFF28A745),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFE3F1E8),
    onSecondaryContainer = Color(0xFF0B3520),
    tertiary = Color(0xFFD99A16),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFFDF3E0),
    onTertiaryContainer = Color(0xFF12201A),
    background = Color(0xFFF4F8F5),
    onBackground = Color(0xFF12201A),
    surface = Color.White,
    onSurface = Color(0xFF12201A),
    surfaceVariant = Color(0xFFE3F1E8),
    onSurfaceVariant = Color(0xFF5A6B62),
    error = Color(0xFFB42318),
    onError = Color.White,
    errorContainer = Color(0xFFFCEBEA),
    onErrorContainer = Color(0xFFB42318),
    outline = Color(0xFF5A6B62),
    outlineVariant = Color(0xFFE4ECE7),
)

/**
 * Chosen when darkTheme is true; primary 0xFF34B360 and onPrimary 0xFF04210F also appear in
 * DarkPalette, and unlisted roles fall back to darkColorScheme's defaults.
 */
private val DarkScheme = darkColorScheme(
    primary = Color(0xFF34B360),
    onPrimary = Color(0xFF04210F),
    primaryContainer = Color(0xFF15472F),
    onPrimaryContainer = Color(0xFFEAF2ED),
    secondary = Color(0xFF4CC27A),
    onSecondary = Color(0xFF04210F),
    secondaryContainer = Color(0xFF193A2A),
    onSecondaryContainer = Color(0xFF86E0A5),
    tertiary = Color(0xFFE7AD2E),
    onTertiary = Color(0xFF12201A),
    tertiaryContainer = Color(0xFF2F2610),
    onTertiaryContainer = Color(0xFFF0C35A),
    background = Color(0xFF0B1511),
    onBackground = Color(0xFFEAF2ED),
    surface = Color(0xFF12211A),
    onSurface = Color(0xFFEAF2ED),
    surfaceVariant = Color(0xFF182B22),
    onSurfaceVariant = Color(0xFF9BB0A4),
    error = Color(0xFFFF6B5E),
    onError = Color.White,
    errorContainer = Color(0xFF3A1512),
    onErrorContainer = Color(0xFFFF9D93),
    outline = Color(0xFF9BB0A4),
    outlineVariant = Color(0xFF2D4A3A),
)

/**
 * Display and headline roles use serifStyle, while title, body and label roles use uiStyle; for
 * example displaySmall = serifStyle(24, 31) gives 24 sp serif text on a 31 sp line at the default
 * SemiBold weight.
 */
private val KpnTypography = Typography(
    displayLarge = serifStyle(36, 39, FontWeight.Bold),
    displayMedium = serifStyle(30, 34, FontWeight.Bold),
    displaySmall = serifStyle(24, 31),
    headlineLarge = serifStyle(19, 24),
    headlineMedium = serifStyle(17, 22),
    headlineSmall = serifStyle(19, 24),
    titleLarge = uiStyle(20, 28, FontWeight.SemiBold),
    titleMedium = uiStyle(16, 23, FontWeight.SemiBold),
    titleSmall = uiStyle(14, 20, FontWeight.SemiBold),
    bodyLarge = uiStyle(15, 23),
    bodyMedium = uiStyle(15, 22),
    bodySmall = uiStyle(13, 19),
    labelLarge = uiStyle(14, 20, FontWeight.Medium),
    labelMedium = uiStyle(11, 16, FontWeight.Medium),
    labelSmall = uiStyle(11, 16, FontWeight.Medium),
)

/**
 * Corner radii grow from 8 dp for extraSmall to 28 dp for extraLarge.
 */
private val KpnShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(14.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(20.dp),
    extraLarge = RoundedCornerShape(28.dp),
)

/**
 * Converts both integers to sp in KpnType.ui; weight defaults to Normal, so only title and label
 * roles pass one.
 */
private fun uiStyle(
    size: Int,
    line: Int,
    weight: FontWeight = FontWeight.Normal,
): TextStyle = TextStyle(
    fontFamily = KpnType.ui,
    fontSize = size.sp,
    fontWeight = weight,
    lineHeight = line.sp,
)

/**
 * Like uiStyle but in KpnType.serif with a SemiBold default, which only displayLarge and
 * displayMedium override with Bold.
 */
private fun serifStyle(
    size: Int,
    line: Int,
    weight: FontWeight = FontWeight.SemiBold,
): TextStyle = TextStyle(
    fontFamily = KpnType.serif,
    fontSize = size.sp,
    fontWeight = weight,
    lineHeight = line.sp,
)

/**
 * darkTheme defaults to false, and nothing here reads the system setting, so callers get the light
 * scheme unless they pass true.
 */
@Composable
fun RebuildTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Called on every composition and before MaterialTheme, so it has received the current flag
    // before content composes in that pass.
    KpnColors.applyDark(darkTheme)
    MaterialTheme(
        colorScheme = if (darkTheme) DarkScheme else LightScheme,
        typography = KpnTypography,
        shapes = KpnShapes,
        content = content,
    )
}
