/*
 * Shows a ward's name as chip label text. The text is semibold when the shared selection state
 * holds this ward's id and medium weight otherwise.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.briberel.mobile.rebuild.data.NamedRef

@Composable
fun WardChipLabel(
    ward: NamedRef,
    wardId: MutableState<Int?>,
) {
    Text(
        text = ward.name,
        fontSize = 13.sp,
        fontWeight = if (wardId.value == ward.id) FontWeight.SemiBold else FontWeight.Medium
    )
}
