/*
 * Draws the review view for one applicant: a shared load-state view comes first, and only when it
 * reports nothing to handle is the applicant's detail shown. Everything the screen reads or
 * changes is held in caller-owned MutableState values. Load status and retry go through state and
 * reload, note text through note, and feedback through message. Nothing is stored here, so the
 * caller decides when to load, retry or submit.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * Takes member separately from state, so the caller must keep the two in step; a null member shows
 * only the StateView output.
 */
@Composable
internal fun Scr70ReviewApplicantBody(
    nav: NavHostController,
    member: Member?,
    state: MutableState<LoadState<Member>>,
    reload: MutableState<Int>,
    note: MutableState<String>,
    message: MutableState<String>,
    padding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .padding(padding)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val loadState = state.value
        // The returned flag gates the detail body below. The first callback is the only retry
        // signal sent from here: it adds one to reload, so 3 becomes 4.
        val handled = StateView(
            loadState,
            { reload.value = reload.value + 1 },
            { nav.navigate("s03") },
            { nav.navigateTab("s06") },
            { nav.navigateTab("s15") },
        )
        // Both conditions are required: a not-handled state with a null member still renders no
        // detail and no note field.
        if (!handled && member != null) {
            StatusChip(mbMemberStatusLabel(member.status), mbMemberStatusTone(member.status))
            Spacer(Modifier.height(10.dp))
            MbDetailTitle(member.name)
            Spacer(Modifier.height(8.dp))
            Text(
                "Check the photo and details match the person and the location.",
                color = KpnColors.muted,
                fontSize = 13.sp,
                lineHeight = 19.sp,
            )
            Spacer(Modifier.height(16.dp))
            KpnCard {
                // Missing location names become empty strings, so these rows always appear even
                // when unassigned.
                MbInfoRow("Zone", member.zone_name ?: "")
                MbInfoRow("LGA", member.lga_name ?: "")
                MbInfoRow("Ward", member.ward_name ?: "")
                // Falls back to the raw role value when no role title is set.
                MbInfoRow("Role asked", member.role_title ?: member.role)
                MbInfoRow("Phone", member.phone)
                MbInfoRow("Email", member.email)
                MbInfoRow("Applied", KpnDates.date(member.created_at))
            }
            Spacer(Modifier.height(16.dp))
            Column {
                Text(
                    "Note (optional)",
                    color = KpnColors.muted,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(Modifier.height(6.dp))
                // The typed text is kept in the caller's note state, so it survives recomposition
                // and this view only ever writes it.
                OutlinedTextField(
                    value = note.value,
                    onValueChange = { note.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Add a note") },
                    minLines = 2,
                )
            }
            // Shown last and on every render of the detail body, whatever the message holds.
            MbMessage(message.value, true)
        }
    }
}
