/*
 * Renders one member's detail screen and a confirm dialog for approving, rejecting or transferring
 * that member, with all state passed in by the caller. memberState carries the loaded member, and
 * bumping the reloadState counter is how a retry is requested. A non-null decisionState names the
 * pending action and opens the dialog. Confirming launches the matching API call in the given
 * scope while busyState locks the confirm button. The result is written to decisionMessageState
 * and shown below the info card.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.MemberTransferBody
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Scr67MemberDetailContent(
    padding: PaddingValues,
    navController: NavHostController,
    memberState: MutableState<LoadState<Member>>,
    reloadState: MutableState<Int>,
    decisionMessageState: MutableState<String>,
    decisionState: MutableState<String?>,
    scope: CoroutineScope,
    client: ApiClient,
    busyState: MutableState<Boolean>,
) {
    Column(
        Modifier
            .padding(padding)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // StateView returns true when it has drawn the screen itself
        if (StateView(
                state = memberState.value,
                onRetry = { reloadState.value = reloadState.value + 1 },
                onSignIn = { navController.navigate("s03") },
                onNotFound = { navController.navigateTab("s06") },
                onNoPermission = { navController.navigateTab("s15") },
            )
        ) return@Column
        // If StateView drew nothing but the state still holds no Data, the column stays empty
        // rather than failing on a cast.
        val m = (memberState.value as? LoadState.Data)?.value ?: return@Column
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            StatusChip(mbMemberStatusLabel(m.status), mbMemberStatusTone(m.status))
            // The human-readable role_title is preferred, and the raw role code is shown only when
            // it is null.
            StatusChip(m.role_title ?: m.role, ChipTone.NEUTRAL)
        }
        Spacer(Modifier.height(10.dp))
        MbDetailTitle(m.name)
        Spacer(Modifier.height(8.dp))
        Text(
            "Member profile visible to leaders in this jurisdiction.",
            color = KpnColors.muted,
            fontSize = 13.sp,
            lineHeight = 19.sp,
        )
        Spacer(Modifier.height(16.dp))
        KpnCard {
            MbInfoRow("Status", mbMemberStatusLabel(m.status))
            MbInfoRow("Role", m.role_title ?: m.role)
            // Optional fields show a dash when null. Last logged shows N/A instead, so a missing
            // login date reads differently from a missing profile field.
            MbInfoRow("District", m.district ?: "—")
            MbInfoRow("Phone", m.phone ?: "—")
            MbInfoRow("Period", m.period ?: "—")
            MbInfoRow("Last logged", m.last_logged ?: "N/A")
        }
        MbMessage(
            message = decisionMessageState.value,
        )
        // The dialog exists only while decisionState is non-null. Both Cancel and a tap outside
        // close it by setting the state back to null.
        decisionState.value?.let { action ->
            AlertDialog(
                onDismissRequest = { decisionState.value = null },
                confirmButton = {
                    TextButton(enabled = !busyState.value, onClick = {
                        busyState.value = true
                        scope.launch {
                            // runCatching turns any thrown error from the call into a failed
                            // outcome, so the coroutine reaches the busy reset instead of
                            // propagating the exception.
                            val outcome = runCatching {
                                // Only the strings approve and reject map to their own endpoints.
                                // Every other value, including transfer, sends a transfer request
                                // built from the member's current district, or an empty string
                                // when the district is null.
                                when (action) {
                                    "approve" -> client.api.approveMember(m.id)
                                    "reject" -> client.api.rejectMember(m.id)
                                    "transfer" -> client.api.transferMember(m.id, MemberTransferBody(m.district ?: ""))
                                    else -> client.api.transferMember(m.id, MemberTransferBody(m.district ?: ""))
                                }
                            }
                            // The busy flag is cleared before the outcome is inspected, so the
                            // confirm button is enabled again after both success and failure.
                            busyState.value = false
                            // On success the dialog closes and a message is shown. For example, a
                            // confirmed reject sets the message to Member rejected., clears
                            // decisionState and pops back to the previous screen.
                            outcome.onSuccess {
                                decisionMessageState.value =
                                    if (action == "approve") "Member approved."
                                    else if (action == "reject") "Member rejected."
                                    else "Transfer request sent to HQ."
                                decisionState.value = null
                                // A transfer keeps the user on this screen, so the Transfer
                                // request sent to HQ. message stays visible.
                                if (action == "approve" || action == "reject") {
                                    navController.popBackStack()
                                }
                            }.onFailure { e ->
                                decisionMessageState.value = e.message ?: "Action failed."
                            }
                        }
                    }) {
                        // The button label, title and body each pick their text by the same action
                        // string. Any action other than approve or reject falls through to the
                        // transfer wording, matching the else branch of the API call above.
                        Text(
                            when (action) {
                                "approve" -> "Approve"
                                "reject" -> "Reject"
                                else -> "Transfer"
                            },
                        )
                    }
                },
                dismissButton = {
                    TextButton(onClick = { decisionState.value = null }) {
                        Text("Cancel")
                    }
                },
                title = {
                    Text(
                        when (action) {
                            "approve" -> "Approve this member to join the roster?"
                            "reject" -> "Reject this member request?"
                            else -> "Request HQ to transfer this member?"
                        },
                    )
                },
                text = {
                    Text(
                        when (action) {
                            "approve" -> m.name + " will become an active member."
                            "reject" -> m.name + " will not be added to the roster."
                            else -> "HQ will move " + m.name + " to a new district."
                        },
                        color = KpnColors.muted,
                    )
                },
            )
        }
    }
}
