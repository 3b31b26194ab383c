/*
 * Renders the member detail screen's bottom action bar from the shared load state. Nothing is
 * drawn until that state holds Data. After that, a row of buttons is chosen by three things:
 * whether the member's status is pending, whether mbCanManageMembers() allows management, and
 * whether a phone number is present. Reject and Approve only write "reject" or "approve" into
 * decisionDelegate, so the decision call happens wherever that state is observed. Administration
 * navigates to R.s68 with the member id, and Message opens the dialer with the member's phone.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.LoadState

/** Bottom action bar of the member detail screen; shown only once the member has loaded. */
@Composable
fun Scr67MemberDetailActions(
    stateDelegate: MutableState<LoadState<Member>>,
    context: Context,
    nav: NavHostController,
    decisionDelegate: MutableState<String?>,
) {
    // Loading, failure or any other non-Data state makes the composable return early and emit no
    // bar at all.
    val member = (stateDelegate.value as? LoadState.Data<Member>)?.value ?: return
    // The bar is shown only when at least one button would be drawn: a manager always gets some
    // (Reject/Approve or Administration), while others only ever get Message, which needs a
    // non-blank phone.
    val canShow = mbCanManageMembers() || member.phone.isNotBlank()
    if (canShow) {
        val manage = mbCanManageMembers()
        // The comparison ignores case, so "pending" also counts; any other status, blank included,
        // takes the non-pending branch.
        val pending = member.status.equals("PENDING", ignoreCase = true)
        // Every button uses weight(1f), so the visible buttons split the width equally, e.g. three
        // thirds for a manager viewing a pending member with a phone.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(KpnColors.surface)
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            if (pending) {
                if (member.phone.isNotBlank()) {
                    KpnSecondaryButton(
                        text = "Message",
                        onClick = remember(context, member) {
                            {
                                // Opens the dialer; failures (e.g. no dialer app) are ignored.
                                runCatching {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_DIAL,
                                            Uri.parse("tel:${member.phone}"),
                                        )
                                    )
                                }
                                // The trailing Unit makes the remembered lambda's inferred type ()
                                // -> Unit instead of a function returning runCatching's Result,
                                // which onClick expects.
                                Unit
                            }
                        },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Both decision buttons are offered only to managers, and neither calls the server
                // directly.
                if (manage) {
                    KpnSecondaryButton(
                        text = "Reject",
                        onClick = remember { { decisionDelegate.value = "reject" } },
                        modifier = Modifier.weight(1f),
                        red = true,
                    )
                    KpnButton(
                        text = "Approve",
                        onClick = remember { { decisionDelegate.value = "approve" } },
                        modifier = Modifier.weight(1f),
                    )
                }
            } else {
                // For a non-pending member, managers get Administration in place of the decision
                // buttons.
                if (manage) {
                    KpnSecondaryButton(
                        text = "Administration",
                        onClick = remember(nav, member) { { nav.navigate(R.s68(member.id)) } },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Here Message is the filled primary button, whereas in the pending branch it is
                // secondary beside the decision buttons.
                if (member.phone.isNotBlank()) {
                    KpnButton(
                        text = "Message",
                        onClick = remember(context, member) {
                            {
                                // Opens the dialer; failures (e.g. no dialer app) are ignored.
                                runCatching {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_DIAL,
                                            Uri.parse("tel:${member.phone}"),
                                        )
                                    )
                                }
                                // Same Unit return as the pending-branch dialer lambda, for the
                                // same inferred-type reason.
                                Unit
                            }
                        },
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}
