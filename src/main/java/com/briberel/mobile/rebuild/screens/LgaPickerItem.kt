/*
 * Draws one row of a lazy list of names, with a divider above every row but the first and an empty
 * ring at the end; a tap returns the name to the calling screen and closes this one.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.theme.KpnColors

// One LGA row; picking it hands the value back to the previous entry under "picked_lga".
@Composable
fun LazyItemScope.LgaPickerItem(
    index: Int,
    filtered: List<String>,
    nav: NavHostController,
) {
    // index must lie within filtered, or this lookup throws IndexOutOfBoundsException.
    val lga = filtered[index]
    // The divider goes only between rows: with three rows, indices 1 and 2 get one and index 0
    // gets none.
    if (index > 0) Box(Modifier.fillMaxWidth().height(1.dp).background(KpnColors.border))
    // Keyed on nav and lga, so the click lambda is rebuilt only when the row's name or controller
    // changes.
    val pick: () -> Unit = remember(nav, lga) {
        {
            // With no previous entry the value is dropped, yet popBackStack still runs.
            nav.previousBackStackEntry?.savedStateHandle?.set("picked_lga", lga)
            nav.popBackStack()
        }
    }
    Row(
        Modifier.fillMaxWidth().heightIn(min = 54.dp).clickable(onClick = pick).padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(lga, Modifier.weight(1f), color = KpnColors.ink, fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium)
        Box(
            Modifier.size(22.dp).clip(CircleShape)
                .border(2.dp, KpnColors.line2, CircleShape)
        )
    }
}
