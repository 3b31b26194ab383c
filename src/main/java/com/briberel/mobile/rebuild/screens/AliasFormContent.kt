/*
 * Renders the add-alias form and binds each input to caller-owned MutableState values, so the
 * draft lives outside this composable. The selected place kind decides how the target is entered.
 * "LGA" shows a row of choices fed from lgaOptions, and any other kind shows a typed ID field.
 * Saving parses the target as an Int, sets addBusy and launches createAlias on the given scope,
 * which reports back through the same states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Add alias form; new aliases start as Pending. */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.AliasFormContent(
  scope: CoroutineScope,
  client: ApiClient,
  newAlias: androidx.compose.runtime.MutableState<String>,
  newKind: androidx.compose.runtime.MutableState<String>,
  lgaOptions: androidx.compose.runtime.MutableState<List<IntelLgaRow>>,
  newTargetId: androidx.compose.runtime.MutableState<String>,
  addBusy: androidx.compose.runtime.MutableState<Boolean>,
  showAddForm: androidx.compose.runtime.MutableState<Boolean>,
  reloadKey: androidx.compose.runtime.MutableState<Int>,
  error: androidx.compose.runtime.MutableState<String>,
) {
  SectionTitle("Add alias")
  Spacer(Modifier.height(4.dp))
  Text(
    "New aliases start as Pending until reviewed.",
    style = MaterialTheme.typography.bodySmall,
    color = KpnColors.muted,
  )
  Spacer(Modifier.height(8.dp))
  Staff2Field("Alias", newAlias.value, { newAlias.value = it })
  Spacer(Modifier.height(8.dp))
  Text("Place kind", style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
  FlowRow(
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) { PlaceKindOptions(newKind) }
  Spacer(Modifier.height(8.dp))
  // Only the exact string "LGA" switches to the option row; every other kind value falls through
  // to typed ID entry.
  if (newKind.value == "LGA") {
    Text("Place", style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      LgaOptions(lgaOptions, newTargetId)
    }
  } else {
    // Non-digits are dropped as typed, so pasting "12a3" stores "123". The text can still be empty
    // or too large for Int, and toIntOrNull later rejects it.
    Staff2Field("Place ID", newTargetId.value, { newTargetId.value = it.filter { c -> c.isDigit() } })
  }
  Spacer(Modifier.height(12.dp))
  // onClick repeats the parse and does nothing if it fails. addBusy is set before the launch, so
  // the button becomes disabled on recomposition and blocks a second submit while the request
  // runs.
  StaffPrimaryButton(
    "Save alias",
    onClick =
      {
        val target = newTargetId.value.toIntOrNull() ?: return@StaffPrimaryButton
        addBusy.value = true
        scope.launch {
          // The already parsed target is passed rather than reread from text; createAlias clears
          // addBusy itself on both outcomes.
          createAlias(
            target,
            client,
            newAlias,
            newKind,
            newTargetId,
            showAddForm,
            addBusy,
            reloadKey,
            error,
          )
        }
      },
    modifier = Modifier.fillMaxWidth(),
    enabled = newAlias.value.isNotBlank() &&
      newTargetId.value.toIntOrNull() != null &&
      !addBusy.value,
  )
}
