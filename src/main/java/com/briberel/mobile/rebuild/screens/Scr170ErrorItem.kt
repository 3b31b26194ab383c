package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.rebuild.theme.KpnColors

// Screen 170: the header of the runs list, with the last run-trigger error below it.
fun scr170ErrorItem(runError: MutableState<String?>): @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(4.dp))
    StaffTitle(
        text = "Collection runs"
    )
    Text(
        text = "The latest automatic and manual runs.",
        color = KpnColors.muted,
        fontSize = 13.sp,
        lineHeight = 19.sp
    )
    Staff2Error(runError.value)
}
