/*
 * Renders the top of the members list inside a lazy list item: a title, a subtitle, a search field
 * and a row of status filter chips. It keeps no state of its own. Typed text goes into search and
 * the chosen status key into statusFilter, both owned by the caller, which reads them back to
 * decide which members to show.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun LazyItemScope.Scr66MembersHeader(
    search: MutableState<String>,
    statusFilter: MutableState<String?>,
) {
                Spacer(Modifier.height(8.dp))
                MbTitle("Members"); Spacer(Modifier.height(4.dp))
                Text("Verified members in your jurisdiction.", color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium); Spacer(Modifier.height(10.dp))
                // Every keystroke replaces search.value directly, so the field always shows what
                // the caller's state holds, and anything reading that state recomposes on each
                // change.
                OutlinedTextField(search.value, { search.value = it }, Modifier.fillMaxWidth(),
                    placeholder = @Composable { Text("Search name, phone, ward…") },
                    singleLine = true)
                Spacer(Modifier.height(10.dp))
                // A chip shows as selected when its key equals statusFilter.value, so null or one
                // of the three status keys lights exactly one chip, and any other string lights
                // none. Tapping a chip always sets its key, even when it is already selected, so
                // only the All chip, which sets null, clears the filter.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A null key means no status filter
                    items(listOf("All" to null, "Verified" to "VERIFIED", "Pending" to "PENDING", "Suspended" to "SUSPENDED")) { (label, key) ->
                        FilterChip(statusFilter.value == key, { statusFilter.value = key },
                            label = @Composable { Text(label, fontSize = 12.sp) }, shape = CircleShape,
                            colors = FilterChipDefaults.filterChipColors(selectedContainerColor = KpnColors.deep, selectedLabelColor = Color.White))
                    }
                }
}
