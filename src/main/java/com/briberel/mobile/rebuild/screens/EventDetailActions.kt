/*
 * Renders two equal-width buttons for one event, each sending the given controller to a route
 * built from the event id: a secondary Minutes button and a primary Record attendance button.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

class EventDetailActions(private val nav: NavHostController, private val id: Int) {
    @Composable
    fun ColumnScope.Content() {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // weight(1f) on both buttons splits the row evenly after the 12 dp gap.
            KpnSecondaryButton("Minutes", { nav.navigate(R.s86(id)) }, Modifier.weight(1f))
            KpnButton("Record attendance", { nav.navigate(R.s85(id)) }, Modifier.weight(1f))
        }
    }
}
