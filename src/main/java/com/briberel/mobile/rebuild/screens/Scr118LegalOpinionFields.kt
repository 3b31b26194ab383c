package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.rebuild.theme.KpnColors

// Form body of the legal opinion screen: finding picker, opinion text,
// error line and an optional muted note about the saved draft.
@Composable
internal fun ColumnScope.Scr118LegalOpinionFields(
  discipline: Discipline,
  finding: MutableState<String>,
  opinion: MutableState<String>,
  error: MutableState<String>,
  draftNote: MutableState<String?>,
) {
  // padStart pads the id to three digits, so id 7 shows "Case 007"; longer ids like 1234 are kept
  // whole.
  FormHeader(
    eyebrow = "Case ${discipline.id.toString().padStart(3, '0')}",
    title = "Legal opinion",
    sub = "Your opinion goes to the deciding leader with the case.",
  )
  val findingChoices = listOf(
    "supports" to "Supports action",
    "does_not_support" to "Does not support action",
  )
  B3Picker(
    label = "Finding",
    choices = findingChoices,
    selected = finding.value,
    onChange = { finding.value = it },
  )
  B3Field(
    label = "Opinion",
    value = opinion.value,
    onChange = { opinion.value = it },
    placeholder = "Write your opinion",
    false,
    minLines = 5,
  )
  Staff2Error(error.value)
  // The note line appears only when draftNote is non-null; an empty string still takes a line.
  draftNote.value?.let {
    Text(it, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
  }
}
