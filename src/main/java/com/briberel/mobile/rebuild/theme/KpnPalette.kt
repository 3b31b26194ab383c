package com.briberel.mobile.rebuild.theme

import androidx.compose.ui.graphics.Color

/**
 * One full KPN colour palette. [KpnColors] resolves every token against one of these
 * instances; the fields mirror the [KpnColors] tokens.
 */
internal data class KpnPalette(
  val dark: Boolean,
  val deep: Color,
  val green: Color,
  val bright: Color,
  val gold: Color,
  val canvas: Color,
  val ink: Color,
  val red: Color,
  val white: Color,
  val muted: Color,
  val border: Color,
  val goldSoft: Color,
  val greenSoft: Color,
  val line2: Color,
  val soft2: Color,
  val goldInk: Color,
  val noteInk: Color,
  val redSoft: Color,
  val redInk: Color,
  val okSoft: Color,
  val okInk: Color,
  val muteSoft: Color,
  val muteInk: Color,
  val tabPill: Color,
  val chevron: Color,
  val surface: Color,
  val surface2: Color,
  val btn: Color,
  val btnInk: Color,
  val redBtn: Color,
  val strong: Color,
)
