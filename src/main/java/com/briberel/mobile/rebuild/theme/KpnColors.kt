package com.briberel.mobile.rebuild.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The KPN colour tokens.
 *
 * Each token resolves against the active palette (light by default, swapped to the dark set
 * through [applyDark]), so every consumer repaints when the theme toggles.
 */
object KpnColors {
  /**
   * The palette every token resolves against. Seeded with [LightPalette] and flipped to
   * [DarkPalette] by [applyDark]. Being snapshot state, reading a colour property inside a
   * composable subscribes that scope, so it recomposes when the palette changes.
   */
  private var paletteState by mutableStateOf<KpnPalette>(LightPalette)

  /**
   * Selects the dark or light palette. A no-op when the palette is already the selected one.
   */
  internal fun applyDark(dark: Boolean) {
    val next = if (dark) DarkPalette else LightPalette
    // Compared by reference, not ==. Only the two shared palette objects are ever assigned, so
    // identity is enough, and it avoids comparing every field of the data class on each call.
    if (paletteState !== next) paletteState = next
  }

  /** True when the active palette is the dark one. */
  val isDark: Boolean get() = paletteState.dark

  /**
   * These are getters, not stored values, so each read goes through paletteState and a colour read
   * during composition follows a theme toggle. Copying a token into a val keeps the colour from
   * the moment it was read.
   */
  val deep: Color get() = paletteState.deep
  val green: Color get() = paletteState.green
  val bright: Color get() = paletteState.bright
  val gold: Color get() = paletteState.gold

  val canvas: Color get() = paletteState.canvas
  val ink: Color get() = paletteState.ink
  val red: Color get() = paletteState.red
  val white: Color get() = paletteState.white
  val muted: Color get() = paletteState.muted
  val border: Color get() = paletteState.border

  val surface: Color get() = paletteState.surface
  val surface2: Color get() = paletteState.surface2
  val goldSoft: Color get() = paletteState.goldSoft
  val greenSoft: Color get() = paletteState.greenSoft
  val line2: Color get() = paletteState.line2
  val soft2: Color get() = paletteState.soft2
  val goldInk: Color get() = paletteState.goldInk
  val noteInk: Color get() = paletteState.noteInk
  val redSoft: Color get() = paletteState.redSoft
  val redInk: Color get() = paletteState.redInk
  val okSoft: Color get() = paletteState.okSoft
  val okInk: Color get() = paletteState.okInk
  val muteSoft: Color get() = paletteState.muteSoft
  val muteInk: Color get() = paletteState.muteInk

  // Component fills: the tab pill, the list chevron tint, and the button fills.
  val tabPill: Color get() = paletteState.tabPill
  val chevron: Color get() = paletteState.chevron
  val btn: Color get() = paletteState.btn
  val btnInk: Color get() = paletteState.btnInk
  val redBtn: Color get() = paletteState.redBtn

  val strong: Color get() = paletteState.strong
}
