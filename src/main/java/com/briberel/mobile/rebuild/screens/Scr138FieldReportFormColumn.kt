/*
 * Renders the body of the field-report form inside the caller's column. Every input reads from a
 * MutableState passed in and writes each edit straight back to it, so the owning screen keeps the
 * values between recompositions and handles them afterwards. Photo choice goes through the given
 * launcher. The caller must store that launcher's result in photoUri for the button label to
 * change.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.FormHeader
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.Lga
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

/** Field-report form body of Scr138FieldReportForm. */
internal class Scr138FieldReportFormColumn(
    private val photoPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val headline: MutableState<String>,
    private val lgas: MutableState<List<Lga>>,
    private val lgaId: MutableState<String>,
    private val where: MutableState<String>,
    private val categoryOptions: MutableState<List<Pair<Int, String>>>,
    private val categoryId: MutableState<String>,
    private val occurredAt: MutableState<String>,
    private val seen: MutableState<String>,
    private val photoUri: MutableState<Uri?>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke(formColumn: ColumnScope) {
        // The header comes first, so these fixed strings sit above every input field.
        FormHeader("Community Radar", "New field report", "Facts first. Editors verify before anything is published.")
        B3Field("Headline", headline.value, { headline.value = it }, "Market flooded after rains")
        // The LGA picker shows only once the caller has loaded a non-empty list. Until then only
        // the free-text "Where" field is offered, and lgaId keeps whatever value it already held.
        if (lgas.value.isNotEmpty()) {
            // Each option's key is the LGA id as a string, so lgaId holds a string id such as "7"
            // and not the display name.
            B3Picker("Where — LGA", lgas.value.map { it.id.toString() to it.name }, lgaId.value) { lgaId.value = it }
        }
        B3Field("Where", where.value, { where.value = it }, "Zuru · Market")
        // Category ids arrive as Int and are turned into string keys, so a pair (3, "Flooding")
        // becomes the key "3" stored in categoryId.
        B3Picker("Category", categoryOptions.value.map { it.first.toString() to it.second }, categoryId.value) { categoryId.value = it }
        // The date is free text; the placeholder only suggests a year-month-day layout and nothing
        // here checks the typed value.
        B3Field("Date it happened", occurredAt.value, { occurredAt.value = it }, "2026-11-23")
        B3Field(
            "What did you see?", seen.value, { seen.value = it }, "Describe it",
            singleLine = false, minLines = 5,
        )
        Text(
            "Photos", style = MaterialTheme.typography.labelMedium,
            color = KpnColors.muted, fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(6.dp))
        // The label depends only on whether photoUri is null, so one stored Uri is enough to
        // switch it to "choose another".
        KpnSecondaryButton(
            if (photoUri.value != null) "Photo selected — choose another" else "Add photos",
            onClick = remember(photoPicker) { { photoPicker.launch("image/*") } },
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(12.dp))
        // The current error value is handed on unchanged, null included, so the owner controls
        // when a message appears or clears.
        Staff2Error(error.value)
    }
}
