/*
 * Declares the app's two font families, each mapping a set of weights to bundled font files.
 */
package com.briberel.mobile.rebuild.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.briberel.mobile.R

/**
 * The app's bundled type families — Inter (app UI) and Source Serif 4 (serif display).
 */
object KpnType {
  /**
   * Five Inter weights from Normal to ExtraBold; a weight not listed here is served by one of
   * these five files.
   */
  val ui: FontFamily = FontFamily(
    Font(R.font.inter_regular, FontWeight.Normal),
    Font(R.font.inter_medium, FontWeight.Medium),
    Font(R.font.inter_semibold, FontWeight.SemiBold),
    Font(R.font.inter_bold, FontWeight.Bold),
    Font(R.font.inter_extrabold, FontWeight.ExtraBold),
  )

  /**
   * Only three serif weights, with no Medium or ExtraBold, so requests for those weights resolve
   * to one of these files.
   */
  val serif: FontFamily = FontFamily(
    Font(R.font.source_serif_4_regular, FontWeight.Normal),
    Font(R.font.source_serif_4_semibold, FontWeight.SemiBold),
    Font(R.font.source_serif_4_bold, FontWeight.Bold),
  )
}
