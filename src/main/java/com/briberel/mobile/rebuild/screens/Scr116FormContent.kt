/*
 * Lays out the discipline form fields inside a column, each bound to a MutableState owned by the
 * caller. The member picker is a field plus a dialog that shows only while memberPickerOpen is
 * true. Tapping the field sets that flag, and both choosing a member and dismissing the dialog
 * clear it. The current error text goes to Staff2Error at the end of the form.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.ui.MemberPickerDialog
import com.briberel.mobile.rebuild.ui.MemberPickerField

@Composable
internal fun ColumnScope.Scr116FormContent(
    client: ApiClient,
    pickedMember: MutableState<Member?>,
    memberPickerOpen: MutableState<Boolean>,
    actionType: MutableState<String>,
    conduct: MutableState<String>,
    details: MutableState<String>,
    error: MutableState<String?>,
) {
    FormHeader("Discipline", "Open a case",
        "Describe the conduct and the proposed action. Legal review follows.")
    // The field shows an empty string until a member is picked.
    MemberPickerField("Member", pickedMember.value?.name.orEmpty()) { memberPickerOpen.value = true }
    Spacer(Modifier.height(16.dp))
    if (memberPickerOpen.value) {
        // Choosing a member stores it and closes the dialog. The first lambda closes the dialog
        // without changing the pick.
        MemberPickerDialog(client, "Select member", { memberPickerOpen.value = false }) {
            pickedMember.value = it
            memberPickerOpen.value = false
        }
    }
    // The current actionType value is passed in as the selection, and each choice replaces it.
    B3Picker("Type of action", listOf("WARNING" to "Warning", "SUSPENSION" to "Suspension", "DISMISSAL" to "Dismissal"), actionType.value) { actionType.value = it }
    B3Field("Conduct breached", conduct.value, { conduct.value = it }, placeholder = "Code of Conduct clause")
    B3Field("Details", details.value, { details.value = it }, "What happened?", false, 4)
    Staff2Error(error.value)
}
