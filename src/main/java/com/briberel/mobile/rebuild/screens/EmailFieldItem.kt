/*
 * Shows the email address as a labeled, read-only lazy-list item whose text comes from a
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
 * Uses the same label style, 6 dp gap and full-width field as the bio and phone items, so the rows
 * line up in the list.
 */
@Composable
internal fun LazyItemScope.EmailFieldItem(email: MutableState<String>) {
    Column {
        Text(
            text = "Email address",
            style = MaterialTheme.typography.labelMedium,
            color = KpnColors.muted,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // With readOnly = true and an empty onValueChange, this field never writes to email; it
        // only shows email.value, so any change must come from whoever owns that state.
        OutlinedTextField(
            value = email.value,
            onValueChange = {},
            readOnly = true,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
