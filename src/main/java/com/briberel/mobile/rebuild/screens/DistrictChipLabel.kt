/*
 * Shows a district's name as chip label text. The text is semibold when the shared selection state
 * equals this district's id and medium weight otherwise.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.briberel.mobile.rebuild.data.NamedRef

@Composable
fun DistrictChipLabel(
    district: NamedRef,
    districtId: MutableState<Int?>,
) {
    Text(
        text = district.name,
        fontSize = 13.sp,
        fontWeight = if (districtId.value == district.id) FontWeight.SemiBold else FontWeight.Medium
    )
}
