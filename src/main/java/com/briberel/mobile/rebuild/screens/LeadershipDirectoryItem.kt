/*
 * Renders the directory's filter header, and every control writes straight into a MutableState
 * owned by the caller: the search text, the tier code and the zone id. Tier chips show the first
 * item of each pair as the label but store the second as the code. The zone picker appears only
 * when zones is non-empty, and its -1 entry is turned into a null zoneId.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.IdPicker
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.theme.KpnColors

/**
 * Header item of the leadership directory: title, search field, tier chips and,
 * when zones are available, the zone picker.
 */
@Composable
internal fun LazyItemScope.LeadershipDirectoryItem(
    tiers: List<Pair<String, String>>,
    search: MutableState<String>,
    tier: MutableState<String>,
    zones: MutableState<List<Zone>>,
    zoneId: MutableState<Int?>,
) {
    MbTitle("Leadership Directory", 30)
    Spacer(Modifier.height(4.dp))
    Text("State, senatorial, LGA and ward leaders.", color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(12.dp))
    OutlinedTextField(
        search.value,
        { search.value = it },
        Modifier.fillMaxWidth(),
        label = { Text("Search leader or office") },
        singleLine = true,
    )
    Spacer(Modifier.height(12.dp))
    // The selected label is found from the stored code, and an empty string is passed if no pair
    // matches. On selection the label is mapped back to its code, so with tiers [("State",
    // "state")] picking "State" sets tier to "state".
    MbSeg(tiers.map { it.first }, tiers.firstOrNull { it.second == tier.value }?.first.orEmpty()) { sel ->
        tiers.firstOrNull { it.first == sel }?.let { tier.value = it.second }
    }
    if (zones.value.isNotEmpty()) {
        Spacer(Modifier.height(8.dp))
        // A null zoneId, or an id missing from the list, leaves selZone null, so the picker shows
        // "All zones".
        val selZone = zones.value.firstOrNull { zoneId.value != null && it.id == zoneId.value }
        // -1 stands for "no zone filter"
        IdPicker("Zone", selZone?.name ?: "All zones",
            listOf(-1 to "All zones") + zones.value.map { it.id to it.name },
        ) { zoneId.value = if (it == -1) null else it }
    }
}
