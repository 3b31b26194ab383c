/*
 * Holds a full-width upload button that navigates to route s128 and is drawn on the theme surface
 * colour.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton

@Composable
internal fun ScreensMemberScr77MyMediaButton(nav: NavHostController) {
    // The background comes before the padding, so the surface colour also fills the margin around
    // the button, including the deeper bottom inset.
    KpnButton("Upload media", { nav.navigate("s128") }, Modifier.fillMaxWidth().background(KpnColors.surface).padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp))
}
