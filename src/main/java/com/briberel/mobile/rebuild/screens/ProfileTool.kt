package com.briberel.mobile.rebuild.screens

import androidx.compose.ui.graphics.vector.ImageVector

/** A profile tool entry: label, navigation route and icon. */
internal data class ProfileTool(val label: String, val route: String, val icon: ImageVector)
