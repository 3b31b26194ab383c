/*
 * Renders a source's name and a status chip inside a Column. Both the chip's label and its tone
 * come from source.enabled: true gives "Approved" with SUCCESS, and false gives "Not approved"
 * with NEUTRAL.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.EditorialSourceMini
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

@Composable
internal fun ColumnScope.SourceChipContent(
    source: EditorialSourceMini,
) {
    Text(source.name, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
    StatusChip(
        if (source.enabled) "Approved" else "Not approved",
        if (source.enabled) ChipTone.SUCCESS else ChipTone.NEUTRAL,
    )
}
