/*
 * Helpers shared by staff screens: they turn ISO date strings and underscore-separated status keys
 * into display text, and map status keys to a ChipTone colour family. Option lists pair each
 * stored key with its label. Small composables fix the typography for titles, headings, eyebrows,
 * subtitles and labels, plus a primary button. Every function is stateless, so call order never
 * matters.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.ChipTone

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Locale.UK keeps month abbreviations in English whatever the device locale is, so the same date
 * always renders the same way.
 */
private val Staff2DateFmt = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK)

/** Parse an ISO timestamp/date string to "d MMM yyyy" (or the date part if unparseable). */
internal fun staff2FmtDate(iso: String?): String {
    // Null, empty or whitespace-only input returns an empty string before any parsing is tried.
    if (iso.isNullOrBlank()) return ""
    // Keeps the text before the first 'T', so a full timestamp shrinks to its date part; a string
    // with no 'T' passes through whole.
    val d = iso.substringBefore('T')
    // A string that starts with 'T' leaves nothing here, so it also yields an empty string.
    if (d.isBlank()) return ""
    // Any parse failure returns the raw date part instead of throwing, so bad input still shows as
    // text.
    return runCatching { LocalDate.parse(d).format(Staff2DateFmt) }.getOrElse { d }
}

/** "DELAYED_UNFUNDED" -> "Delayed unfunded" */
internal fun staff2Prettify(key: String): String =
    key.split('_').filter { it.isNotBlank() }
        .joinToString(" ") { it.lowercase(Locale.UK).replaceFirstChar { c -> c.titlecase(Locale.UK) } }

/** Status colour family using the project ChipTone. */
internal fun staff2Tone(state: String?): ChipTone = when (state) {
    "VERIFIED", "COMPLETED_VERIFIED", "PUBLISHED", "CONFIRMED", "APPROVED" -> ChipTone.SUCCESS
    "DISPUTED", "DELAYED", "REJECTED" -> ChipTone.DANGER
    "IN_PROGRESS", "DEVELOPING", "ANNOUNCED", "DOCUMENTED", "PENDING" -> ChipTone.GOLD
    else -> ChipTone.NEUTRAL
}

// ── Form option sets ───────────────────────────────────────────────────────
internal val PromiseStatusOptions = listOf(
    "ANNOUNCED" to "Announced",
    "DOCUMENTED" to "Documented",
    "IN_PROGRESS" to "In progress",
    "COMPLETED_VERIFIED" to "Completed — verified",
    "DELAYED" to "Delayed",
    "DISPUTED" to "Disputed",
)
/**
 * The first element of each pair is the stored key; labels can differ from the key's wording, as
 * WATER shows "Water & Sanitation".
 */
internal val PromiseSectorOptions = listOf(
    "INFRASTRUCTURE" to "Infrastructure", "EDUCATION" to "Education", "HEALTH" to "Health",
    "AGRICULTURE" to "Agriculture", "WATER" to "Water & Sanitation", "SECURITY" to "Security",
    "ECONOMY" to "Economy & Markets", "SOCIAL_WELFARE" to "Social Welfare",
    "ENVIRONMENT" to "Environment", "GOVERNANCE" to "Governance", "YOUTH" to "Youth & Sports",
    "OTHER" to "Other",
)
/**
 * In staff2Tone only CONFIRMED, DEVELOPING and DISPUTED get a non-neutral tone; OFFICIAL_STATEMENT
 * and NOT_ESTABLISHED fall through to NEUTRAL.
 */
internal val ClaimStatusOptions = listOf(
    "CONFIRMED" to "Confirmed", "OFFICIAL_STATEMENT" to "Official statement",
    "DEVELOPING" to "Developing", "DISPUTED" to "Disputed", "NOT_ESTABLISHED" to "Not established",
)
/**
 * In staff2Tone VERIFIED and CONFIRMED map to SUCCESS and DEVELOPING to GOLD, while
 * COMMUNITY_ALERT falls through to NEUTRAL.
 */
internal val VerificationOptions = listOf(
    "DEVELOPING" to "KPN Developing", "CONFIRMED" to "KPN Confirmed",
    "VERIFIED" to "KPN Verified", "COMMUNITY_ALERT" to "KPN Community Alert",
)
/**
 * OTHER also appears in PromiseSectorOptions, so a bare key does not tell which set it came from.
 */
internal val RedactionReasons = listOf(
    "PERSONAL_DATA" to "Personal data exposed", "SAFETY" to "Safety of a person",
    "LEGAL" to "Legal requirement", "CONSENT_WITHDRAWN" to "Consent withdrawn",
    "OTHER" to "Other (recorded internally)",
)

private val Staff2Line2 = Color(0xFFCDDAD2)
private val Staff2GoldSoft = Color(0xFFFDF3E0)
private val Staff2NoteInk = Color(0xFF4D3600)

// ── Shared header atoms ────────────────────────────────────────────────────
@Composable internal fun StaffTitle(text: String, modifier: Modifier = Modifier) =
    Text(text, modifier, color = KpnColors.ink, fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.serif, lineHeight = 34.sp)

@Composable internal fun StaffHead22(text: String, modifier: Modifier = Modifier) =
    Text(text, modifier, color = KpnColors.ink, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.serif, lineHeight = 28.sp)

/**
 * The caller's text is upper-cased here, and the call passes no locale, unlike staff2Prettify,
 * which uses Locale.UK.
 */
@Composable internal fun StaffEyebrow(text: String) =
    Text(text.uppercase(), color = KpnColors.green, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.ui, letterSpacing = 1.sp)

@Composable internal fun StaffSub(text: String) =
    Text(text, color = KpnColors.muted, fontSize = 13.sp, lineHeight = 19.sp)

@Composable internal fun Staff2Label(text: String) =
    Text(text, color = KpnColors.muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)

/**
 * The fixed 54dp height is chained onto the caller's modifier, and red swaps the container colour
 * from deep to red while the content stays white.
 */
@Composable internal fun StaffPrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, red: Boolean = false, enabled: Boolean = true) =
    Button(onClick, modifier.height(54.dp), enabled = enabled, shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = if (red) KpnColors.red else KpnColors.deep, contentColor = KpnColors.white)) {
        // The label inside the button uses the same ui font family as the eyebrow and label atoms.
        Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
    }
