/*
 * Draws a full-width save button for the expense form, and a tap marks saving and launches
 * addExpenseSubmit in the given scope with the same state holders. Because the button and
 * addExpenseSubmit share these holders, a failed submit can clear saving and set message, which
 * enables the button again and shows the error in the header.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.SaveExpenseButton(
    scope: CoroutineScope,
    client: ApiClient,
    nav: NavHostController,
    saving: MutableState<Boolean>,
    description: MutableState<String>,
    amount: MutableState<String>,
    category: MutableState<String>,
    notes: MutableState<String>,
    date: MutableState<String>,
    message: MutableState<String?>,
) {
    // Only description and amount must be non-blank, so description "Fuel" with amount "  " leaves
    // the button disabled, and a save in flight also disables it.
    val enabled = !saving.value && description.value.isNotBlank() && amount.value.isNotBlank()
    KpnButton(
        text = "Save expense",
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        onClick = {
            saving.value = true
            scope.launch {
                // saving is set to true before this launch, so the next recomposition shows the
                // button disabled while the request runs.
                addExpenseSubmit(
                    client = client,
                    nav = nav,
                    description = description,
                    amount = amount,
                    category = category,
                    notes = notes,
                    date = date,
                    message = message,
                    saving = saving,
                )
            }
        },
    )
}
