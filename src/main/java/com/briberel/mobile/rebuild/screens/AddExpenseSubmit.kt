/*
 * Builds an Expense from the form fields and sends it through the client. On success it leaves the
 * screen, and on failure it shows the error and re-enables saving.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Expense

internal suspend fun addExpenseSubmit(
    client: ApiClient,
    nav: NavHostController,
    description: MutableState<String>,
    amount: MutableState<String>,
    category: MutableState<String>,
    notes: MutableState<String>,
    date: MutableState<String>,
    message: MutableState<String?>,
    saving: MutableState<Boolean>,
) {
    // Description, amount, notes and date are trimmed, while category is sent uppercased, for
    // example food as FOOD.
    val payload = Expense(
        description = description.value.trim(),
        amount = amount.value.trim(),
        category = category.value.uppercase(),
        notes = notes.value.trim(),
        date = date.value.trim(),
    )
    // The branch depends on the Result from client.safe, and saving is reset only on Err.
    when (val r = client.safe { client.api.createExpense(payload) }) {
        is Result.Ok  -> { nav.popBackStack() }
        is Result.Err -> { message.value = r.message; saving.value = false }
    }
}
