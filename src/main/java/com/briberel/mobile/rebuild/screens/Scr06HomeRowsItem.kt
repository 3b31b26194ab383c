/*
 * Builds a rounded home card of three navigation rows separated by dividers, each navigating the
 * shared controller to a fixed route string when tapped.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.RefNavRow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.TrackChanges
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.theme.KpnColors

/** Home card with the secondary navigation rows. */
@Composable
fun LazyItemScope.Scr06HomeRowsItem(nav: NavHostController) {
    // Clipping comes before background so the surface colour fills only the 20dp rounded shape,
    // not the square corners.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(KpnColors.surface),
    ) {
        // Routes here are literal strings ("s09", "s40", "s47") rather than built from arguments,
        // so they must match destinations registered under those exact names.
        RefNavRow(Icons.Default.TrackChanges, "Tracker", "Follow the promises and projects KPN is tracking") { nav.navigate("s09") }
        // Dividers are inset 16dp on each side so they do not touch the card edges.
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = KpnColors.border)
        RefNavRow(Icons.Default.Flag, "Civic & Advocacy", "Learn, follow records, be heard") { nav.navigate("s40") }
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = KpnColors.border)
        RefNavRow(Icons.Default.Mic, "Report a story", "Reviewed by editors before anything is news") { nav.navigate("s47") }
    }
}
