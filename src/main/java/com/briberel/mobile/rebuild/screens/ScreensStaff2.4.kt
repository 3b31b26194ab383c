/*
 * Shows staff a list of promises and institution accounts loaded from client.promiseDesk(). A
 * remembered reloadKey counter keys a LaunchedEffect that fetches into promiseState, and retrying
 * from the error view raises the key to fetch again. Once data arrives, a LazyColumn shows one
 * card per promise, each with a status pill that opens that promise's detail route, followed by
 * institution cards when there are any. The fixed bottom bar opens the routes for creating a
 * promise or adding an institution.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.PromiseDeskListResponse
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf
import com.briberel.mobile.rebuild.ui.money

@Composable
fun Scr189PromiseDesk(client: ApiClient, nav: NavHostController) {
    // This runs on every recomposition, before the load effect is set up.
    StaffRepository.ensureInit(client)
    // Only the retry callback changes this, and each new value restarts the effect, so going from
    // 0 to 1 triggers a second fetch.
    var reloadKey by remember { mutableStateOf(0) }
    // Starting in Loading lets StateView show the loading view on first composition, before the
    // effect has returned.
    var promiseState by remember { mutableStateOf<LoadState<PromiseDeskListResponse>>(LoadState.Loading) }
    // A retry does not reset promiseState to Loading, so the previous state stays on screen until
    // loadStateOf returns.
    LaunchedEffect(reloadKey) { promiseState = loadStateOf { client.promiseDesk() } }
    KpnScreen("Promise desk", onBack = { nav.popBackStack() }, bottomBar = {
        Column(Modifier.background(KpnColors.surface)) {
            HorizontalDivider(color = KpnColors.border, thickness = 1.dp)
            Row(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 30.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                StaffPrimaryButton("New promise", { nav.navigate("s191") }, Modifier.weight(1f))
                StaffSecondaryButton("Add institution", { nav.navigate("s210") }, Modifier.weight(1f))
            }
        }
    }) { padding ->
        Column(Modifier.padding(padding)) {
            // StateView draws the loading and error states itself and returns true when it did.
            if (StateView(promiseState, retry = { reloadKey += 1 }, backToHome = { nav.navigate("s03") }, messages = { navigateTab(nav, "s06") }, promises = { navigateTab(nav, "s15") })) return@Column
            // The safe cast gives null for any non-Data state that StateView did not draw, which
            // leaves the column empty instead of throwing.
            val data = (promiseState as? LoadState.Data)?.value ?: return@Column
            LazyColumn(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                item { StaffEyebrow("ACTIVE") }
                item { StaffSectionTitle("Promises") }
                items(data.results) { promise ->
                    StaffCard(Modifier.fillMaxWidth()) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                // A blank customer shows as "Guest". The subtitle joins currency,
                                // formatted amount and prettified source with " · ". A blank
                                // source becomes null and listOfNotNull drops it, so only currency
                                // and amount appear.
                                StaffProfile(promise.customer.ifBlank { "Guest" }, listOfNotNull(promise.currency, money(promise.amount), if (promise.source.isBlank()) {
                                    null
                                } else {
                                    staff2Prettify(promise.source)
                                }).joinToString(" · "))
                            }
                            // Tapping the pill opens the detail route for this promise, so id 42
                            // navigates to "s192/42".
                            StraightStatusPill(promise.status, modifier = Modifier.padding(end = 8.dp)) {
                                nav.navigate("s192/${promise.id}")
                            }
                        }
                        // Each bound falls back to "-" on its own, so a promise with only a latest
                        // date reads "- → <date>".
                        StaffKeyValue("Pickup before", "${promise.pickupNotBefore?.let(::staffDate) ?: "-"} → ${promise.pickupNotAfter?.let(::staffDate) ?: "-"}")
                        StaffKeyValue("Paid", promise.paidAt?.let(::staffDateTime) ?: "-")
                        StaffKeyValue("Payment reference", promise.paymentRef.ifBlank { "-" })
                        // An empty office list shows "-". Otherwise joinToString uses its default
                        // ", " separator.
                        StaffKeyValue("Pickup offices", if (promise.preferredPickupOffices.isEmpty()) {
                            "-"
                        } else {
                            promise.preferredPickupOffices.joinToString()
                        })
                    }
                }
                // When there are no institutions, both the section header and the cards are left
                // out.
                if (data.institutions.isNotEmpty()) {
                    item { StaffEyebrow("INSTITUTION ACCOUNTS") }
                    items(data.institutions) { institution ->
                        StaffCard(Modifier.fillMaxWidth()) {
                            StaffProfile(institution.name.ifBlank { "Institution" }, institution.currency)
                            StaffKeyValue("Contact", institution.contact.ifBlank { "-" })
                        }
                    }
                }
                // This adds trailing space after the last card.
                item { Spacer(Modifier.height(24.dp)) }
            }
        }
    }
}
