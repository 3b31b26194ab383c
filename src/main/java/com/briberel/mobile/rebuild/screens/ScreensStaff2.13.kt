package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.ui.KpnCard

// Cards linking to the other ICT sections, leaving out the one whose label matches `current`.
@Composable
internal fun IctSectionEntries(controller: NavHostController, current: String) {
    val entries = listOf(
        "Member system" to "s199",
        "Leadership & roles" to "s200",
        "Editorial & intelligence" to "s201",
        "Telegram" to "s202",
        "ICT Admin Console" to "s198",
    )
    entries.filter { it.first != current }.forEach { (label, route) ->
        KpnCard(onClick = { controller.navigate(route) }) {
            Text(label, style = MaterialTheme.typography.titleMedium)
        }
    }
}
