/*
 * Shows a labeled, single-line phone editor as a lazy-list item and writes each edit into a
 * caller-owned MutableState.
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
 * The LazyItemScope receiver limits calls to lazy-list item content; the label uses the muted,
 * SemiBold labelMedium style shared with the bio and email items.
 */
@Composable
internal fun LazyItemScope.PhoneFieldItem(phone: MutableState<String>) {
    Column {
        Text(
            text = "Phone number",
            style = MaterialTheme.typography.labelMedium,
            color = KpnColors.muted,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Each edit is copied unchanged into phone, with no check on digits or format; singleLine
        // = true keeps the value to one line.
        OutlinedTextField(
            value = phone.value,
            onValueChange = { phone.value = it },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
