/*
 * Shows a labeled, multi-line bio editor as one lazy-list item, bound to a MutableState that the
 * caller owns.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.theme.KpnColors

/**
 * Because it extends LazyItemScope, it can only be called inside a lazy list's item content; the
 * label and field stack vertically with a 6 dp gap.
 */
@Composable
internal fun LazyItemScope.BioFieldItem(bio: MutableState<String>) {
    Column {
        Text(
            text = "Bio",
            style = MaterialTheme.typography.labelMedium,
            color = KpnColors.muted,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Each edit is stored unfiltered into bio; minLines = 3 keeps the box three lines tall
        // even when it is empty, and singleLine = false permits newlines.
        OutlinedTextField(
            value = bio.value,
            onValueChange = { bio.value = it },
            singleLine = false,
            minLines = 3,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
