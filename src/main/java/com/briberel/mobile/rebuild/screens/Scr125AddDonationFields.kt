/*
 * Lays out the add-donation form inside a caller's Column: a header, text fields for donor,
 * reference, amount and note, a channel picker, and then the current error. Every input reads from
 * and writes back to a MutableState that the caller owns. The caller therefore keeps the values
 * across recompositions and reads them when saving. This composable only reads error and never
 * writes it.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The donation details captured on the add-donation screen. */
@Composable
internal fun ColumnScope.Scr125AddDonationFields(
    donor: MutableState<String>,
    reference: MutableState<String>,
    amount: MutableState<String>,
    channel: MutableState<String>,
    note: MutableState<String>,
    error: MutableState<String?>,
) {
    FormHeader(
        eyebrow = "Finance",
        title = "Record a donation",
        subtitle = "The Finance Team verifies each donation against the bank record.",
    )
    B3Field("Donor name", donor.value, { donor.value = it })
    B3Field(
        "Reference",
        reference.value,
        { reference.value = it },
        placeholder = "D-0193",
    )
    // Only digits and '.' survive each edit, so typing "₦1,500.50" stores "1500.50".
    B3Field(
        "Amount (₦)",
        amount.value,
        { value -> amount.value = value.filter { it.isDigit() || it == '.' } },
        placeholder = "0",
    )
    B3Picker(
        label = "Channel",
        options = listOf("Bank transfer" to "Bank transfer", "Cash" to "Cash",
            "Card" to "Card", "Mobile money" to "Mobile money"),
        value = channel.value,
        onValueChange = { channel.value = it },
    )
    B3Field("Note", note.value, { note.value = it }, "Optional", singleLine = false, minLines = 3)
    Staff2Error(error.value)
}
