/*
 * Shows a staff screen that fetches an ICT Telegram summary from StaffRepository and renders it as
 * a scrolling list of stats, a card, an outbox chart, an optional linkage chart and section
 * entries. A reload counter keys the load effect, so raising it after a failure starts a fresh
 * fetch. StateView handles every non-data state and decides whether the list is drawn. The
 * remaining top-level functions each only read or overwrite the value held by a MutableState.
 */
package com.briberel.mobile.rebuild.screens

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctTelegram
import com.briberel.mobile.rebuild.data.InstitutionRef
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

/**
 * Reads the reload counter; the screen uses it both as the effect key and as the base for the
 * retry increment.
 */
private fun scr202IctTelegramLambda300(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Retry passes the current value plus one, for example 0 becomes 1, which changes the effect key
 * and triggers a new fetch.
 */
private fun scr202IctTelegramLambda301(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun scr202IctTelegramLambda303(state: MutableState<LoadState<IctTelegram>>): LoadState<IctTelegram> {
    return state.value
}

@Composable
fun Scr202IctTelegram(client: ApiClient, nav: NavHostController) {
    // Runs on every composition, before the effect below calls into StaffRepository.
    StaffRepository.ensureInit(client)

    // Starts at 0 and serves only as a reload trigger; its size carries no meaning.
    val reloadKey = remember { mutableStateOf(0) }

    // Starts as Loading so StateView shows that state until the first fetch finishes, and remember
    // keeps the result across recompositions.
    val data = remember { mutableStateOf<LoadState<IctTelegram>>(LoadState.Loading) }

    // When the key changes, Compose cancels the running coroutine and launches a new one, so only
    // the newest fetch writes to data.
    LaunchedEffect(scr202IctTelegramLambda300(reloadKey)) {
        data.value = loadStateOf {
            StaffRepository.getIctTelegram()
        }
    }

    KpnScreen(title = "Telegram", onBack = { nav.popBackStack() }) { padding ->
        Column(modifier = Modifier.padding(padding), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            val dataState = scr202IctTelegramLambda303(data)

            // If StateView returns true, the column stops here, so the list below is built only
            // when it returns false. The sign-in route uses plain navigate, while the other routes
            // switch tabs through navigateTab.
            if (StateView(dataState, onRetry = { scr202IctTelegramLambda301(reloadKey, scr202IctTelegramLambda300(reloadKey) + 1) }, onSignIn = { nav.navigate("s03") }, onNotFound = { nav.navigateTab("s06") }, onNoPermission = { nav.navigateTab("s15") })) return@Column

            // Any state other than Data gives null, and nothing is rendered below.
            val value = (data.value as? LoadState.Data<IctTelegram?>)?.value

            value?.let { InstituteValue ->
                LazyColumn(modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // This empty item and the matching one at the end add a 12 dp gap at the top
                    // and bottom through spacedBy(12.dp).
                    item { Spacer(Modifier) }

                    // Each section builder is called with the loaded value, and the result is then
                    // invoked with the item scope.
                    item { TelegramStats(InstituteValue)(this) }

                    item { TelegramCard(InstituteValue)(this) }

                    item { TelegramOutboxChart(InstituteValue)(this) }

                    val totalValue = InstituteValue.leaders_total
                    val linkedValue = InstituteValue.leaders_linked
                    val notLinkedValue = InstituteValue.leaders_not_linked
                    // The chart appears only when the total is positive and both counts are
                    // present. For example, a total of 0 hides it, and a total of 5 with a null
                    // linked count hides it too.
                    if (totalValue != null && totalValue > 0) {
                        if (linkedValue != null && notLinkedValue != null) {
                            item { TelegramLinkageChart(linkedValue, notLinkedValue)(this) }
                        }
                    }

                    item { TelegramSectionEntries(nav)(this) }

                    item { Spacer(Modifier) }
                }
            }
        }
    }
}

/**
 * Replaces the held load state with the one passed in.
 */
private fun scr189PromiseDeskLambda33(state: MutableState<com.briberel.mobile.rebuild.ui.LoadState<com.briberel.mobile.rebuild.data.PromiseDeskListResponse>>, loadState: com.briberel.mobile.rebuild.ui.LoadState<com.briberel.mobile.rebuild.data.PromiseDeskListResponse>) {
    state.value = loadState
}

private fun scr190PromiseDeskDetailLambda43(state: MutableState<com.briberel.mobile.rebuild.ui.LoadState<com.briberel.mobile.rebuild.data.PromiseDeskDetail>>, loadState: com.briberel.mobile.rebuild.ui.LoadState<com.briberel.mobile.rebuild.data.PromiseDeskDetail>) {
    state.value = loadState
}

/**
 * Each of these string setters overwrites the held text with the new string.
 */
fun scr190PromiseDeskDetailLambda46(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr190PromiseDeskDetailLambda49(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr190PromiseDeskDetailLambda52(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr190PromiseDeskDetailLambda55(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr190PromiseDeskDetailLambda58(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr190PromiseDeskDetailLambda64(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr190PromiseDeskDetailLambda67(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr191PromiseFormLambda75(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr191PromiseFormLambda78(state: MutableState<String>, s: String) {
    state.value = s
}

/**
 * Accepts null, which clears the held number.
 */
fun scr191PromiseFormLambda81(state: MutableState<Int?>, i: Int?) {
    state.value = i
}

/**
 * Replaces the whole held list rather than merging with it.
 */
private fun scr191PromiseFormLambda84(state: MutableState<List<InstitutionRef>>, list: List<InstitutionRef>) {
    state.value = list
}

fun scr191PromiseFormLambda87(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr191PromiseFormLambda90(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr191PromiseFormLambda93(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr191PromiseFormLambda96(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr191PromiseFormLambda99(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr191PromiseFormLambda102(state: MutableState<String>, s: String) {
    state.value = s
}

fun scr191PromiseFormLambda108(state: MutableState<String>, s: String) {
    state.value = s
}

/**
 * Accepts null, which clears the held Uri.
 */
private fun scr191PromiseFormLambda111(state: MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}

/**
 * Replaces the held story desk load state.
 */
private fun scr192StoryVerificationDeskLambda123(state: MutableState<com.briberel.mobile.rebuild.ui.LoadState<com.briberel.mobile.rebuild.data.StoryDeskDetail>>, loadState: com.briberel.mobile.rebuild.ui.LoadState<com.briberel.mobile.rebuild.data.StoryDeskDetail>) {
    state.value = loadState
}

fun scr192StoryVerificationDeskLambda126(state: MutableState<String>, s: String) {
    state.value = s
}
