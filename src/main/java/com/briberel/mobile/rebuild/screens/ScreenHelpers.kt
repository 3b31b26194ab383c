package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip
import java.util.Locale

// Small helpers under the names that the screens' fragments call, drawn from the app's own.

/** A paragraph in the body style. */
@Composable
internal fun BodyText(text: String) = Text(text, style = MaterialTheme.typography.bodyMedium)

/** The chip tone of a status label ("In progress") or key ("IN_PROGRESS"), as [staff2Tone] gives it. */
internal fun statusTone(label: String?): ChipTone = staff2Tone(label?.uppercase(Locale.UK)?.replace(' ', '_'))

internal fun projectStatusColor(label: String?): ChipTone = statusTone(label)

@Composable
internal fun CardStatusChip(label: String, color: ChipTone) = StatusChip(label, color)
