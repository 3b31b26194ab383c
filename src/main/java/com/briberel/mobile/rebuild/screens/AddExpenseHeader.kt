/*
 * Renders the add-expense heading as a lazy list item: an eyebrow, a title and a subtitle
 * separated by 6 dp spacers, then an error line when one is set.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun LazyItemScope.AddExpenseHeader(message: MutableState<String?>) {
    MbEyebrow("Finance")
    Spacer(Modifier.height(6.dp))
    MbTitle("Record an expense")
    Spacer(Modifier.height(6.dp))
    StaffSub("Every expense is attached to a category.")

    // The spacer and red error text appear only while message holds a non-null string, so setting
    // it back to null removes both.
    message.value?.let {
        Spacer(Modifier.height(6.dp))
        Text(it, style = MaterialTheme.typography.bodyMedium, color = KpnColors.red)
    }
}
