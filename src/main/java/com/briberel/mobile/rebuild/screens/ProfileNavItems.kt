/*
 * Adds one card of three fixed navigation rows to a lazy profile list, each row navigating the
 * given controller to its own hard-coded route when tapped. Unlike the extra-items card, nothing
 * here depends on the caller's data.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.RefNavRow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun ProfileNavItems(nav: NavHostController): LazyListScope.() -> Unit = {
    item {
                // Clip precedes background so the 20dp rounded shape bounds the surface fill.
                Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(KpnColors.surface)) {
                    RefNavRow(Icons.Filled.Dashboard, "My Dashboard", "Your work and your numbers") { nav.navigate("s63") }
                    // Dividers sit only between rows and are inset 16dp on both sides.
                    HorizontalDivider(color = KpnColors.border, modifier = Modifier.padding(horizontal = 16.dp))
                    RefNavRow(Icons.Filled.Badge, "Membership Card", "Your printable ID tag") { nav.navigate("s61") }
                    HorizontalDivider(color = KpnColors.border, modifier = Modifier.padding(horizontal = 16.dp))
                    RefNavRow(Icons.Filled.Person, "Edit Profile", "Photo, phone and details") { nav.navigate("s58") }
                }
            }
}
