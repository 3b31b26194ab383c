package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Label of a filter chip; the selected option is drawn semi-bold.
@Composable
fun OptionChipText(option: String, selected: String) {
    // Exact string equality, so a case or whitespace difference leaves the chip at medium weight.
    Text(
        text = option,
        fontSize = 13.sp,
        fontWeight = if (selected == option) FontWeight.SemiBold else FontWeight.Medium
    )
}
