/*
 * Renders a list of donations inside one card, with one row per donation showing a title, a status
 * label, a donor line, a naira amount and a status chip. Tapping a row navigates to the route
 * built by R.s93 from the donation id. A verified donation also gets a Record action, shown only
 * when hasCap("RECORD_EXPENSE") is true. That action launches recordDonation in the caller's scope
 * and hands it the caller's message and reloadKey states.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.fmtMoney
import com.briberel.mobile.rebuild.ui.hasCap
import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Donation
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.StatusChip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/* ── Scr92Donations ───────────────────────────── */
@Composable
fun DonationRowItem(shown: List<Donation>, nav: NavHostController, scope: CoroutineScope, client: ApiClient, message: MutableState<String?>, reloadKey: MutableState<Int>) {
    KpnCard {
                                    // Dividers are drawn only between rows, so the first row
                                    // (index 0) has none, and an empty list leaves an empty card.
                                    shown.forEachIndexed { i, d ->
                                        if (i > 0) HorizontalDivider(color = KpnColors.border)
                                        // A non-blank reference takes priority, then the donor
                                        // name, and a blank donor name falls back to "Donation".
                                        // For example, a null reference and a donor_name of " "
                                        // give "Donation".
                                        val title = if (!d.reference.isNullOrBlank()) "Donation reference ${d.reference}" else d.donor_name.ifBlank { "Donation" }
                                        // A blank donor name is passed as null, not as an empty
                                        // string.
                                        Mb2RowContent(title, donationStatusLabel(d.status), d.donor_name.ifBlank { null }, onClick = { nav.navigate(R.s93(d.id)) }) {
                                            Column(horizontalAlignment = Alignment.End) {
                                                Text("₦${fmtMoney(d.amount)}", color = KpnColors.ink, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                                                Spacer(Modifier.height(4.dp))
                                                StatusChip(donationStatusLabel(d.status), donationTone(d.status))
                                                // The status match ignores case, so "verified" also
                                                // qualifies, and the capability check must pass as
                                                // well.
                                                if (d.status.equals("VERIFIED", ignoreCase = true) && hasCap("RECORD_EXPENSE")) {
                                                    Spacer(Modifier.height(6.dp))
                                                    Text("Record", modifier = Modifier.clickable {
                                                        // The launch uses the passed-in scope, so the call's
                                                        // lifetime follows that scope, not this row.
                                                        scope.launch { recordDonation(client, d, message, reloadKey) }
                                                    }, color = KpnColors.green, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                                                }
                                            }
                                        }
                                    }

    }
}
