/*
 * Renders a form in a lazy list for adding a milestone to the project with the given id: date,
 * title and body fields, then a button. Each field reads and writes caller-owned MutableState, so
 * the typed values outlive recomposition and are the ones handed to submitProjectMilestone.
 * Pressing the button sets busy, then launches submitProjectMilestone on the given scope with the
 * same states, including reloadKey and error.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.SectionTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class Scr186MilestoneAddItem(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
    private val milestoneDate: MutableState<String>,
    private val milestoneTitle: MutableState<String>,
    private val milestoneBody: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val reloadKey: MutableState<Int>,
    private val error: MutableState<String?>
) {
  @Composable operator fun invoke(p1: LazyItemScope) {
    SectionTitle("Add milestone")
    Spacer(Modifier.height(8.dp))
    Staff2Field(label = "Date (YYYY-MM-DD)", value = milestoneDate.value, onValueChange =
        {
          milestoneDate.value = it })
    Spacer(Modifier.height(8.dp))
    Staff2Field(label = "Title", value = milestoneTitle.value, onValueChange =
        { milestoneTitle.value = it })
    Spacer(Modifier.height(8.dp))
    // The body field is single-line and may be left blank, since only date and title gate the
    // button.
    Staff2Field(label = "Body", value = milestoneBody.value, onValueChange =
        { milestoneBody.value = it }, singleLine = true)
    Spacer(Modifier.height(8.dp))
    // The button stays disabled until date and title are non-blank and while busy is true; busy is
    // set before the coroutine starts, so the button turns disabled on the next recomposition.
    StaffSecondaryButton(text = "Add milestone", onClick =
        {
          busy.value = true
          scope.launch { submitProjectMilestone(client, id, milestoneDate,
              milestoneTitle, milestoneBody, busy, reloadKey, error) } },
        modifier = Modifier.fillMaxWidth(), enabled =
        milestoneDate.value.isNotBlank() && milestoneTitle.value.isNotBlank() && !busy.value)}
}
