/*
 * Two Compose screens: a paged list of pending members with a level filter, and a review screen
 * for one applicant. Each screen keeps its state in remembered MutableState values, which the
 * small top-level getter and setter functions read and write. A LaunchedEffect reruns the load
 * whenever its keys change and writes the result into a LoadState. The review screen shows an
 * AlertDialog only when a message is set and the applicant has loaded.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState

/**
 * Writing a new value makes every composable that reads this state recompose.
 */
internal fun scr68SetPage(state: MutableState<Int>, i: Int) {
    state.value = i
}

internal fun scr68Member(state: MutableState<LoadState<Member>>): LoadState<Member> {
    return state.value
}

@Composable
fun Scr69PendingMembers(client: ApiClient, nav: NavHostController) {
    // Page index starts at 0, and the filter label starts at "All", which maps to no level filter.
    val pageNumber = remember { mutableStateOf(0) }
    val filter = remember { mutableStateOf("All") }
    val state = remember { mutableStateOf<LoadState<Page<Member>>>(LoadState.Loading) }
    // Map the filter label to the level value the API expects; "All" means no level filter.
    val levelFilter = scr69Filter(filter).let { label ->
        when (label) {
            "Ward" -> "WARD"
            "LGA" -> "LGA"
            else -> null
        }
    }

    // The effect is cancelled and restarted when either key changes, so choosing "Ward" and then
    // "LGA" reloads with "WARD" and then "LGA". "All" and any unknown label both map to null, so
    // switching between them starts no new load.
    LaunchedEffect(scr69SelectedIndex(pageNumber), levelFilter) {
        loadPendingMembers(state, client, levelFilter)
    }

    KpnScreen("Pending members", onBack = { nav.popBackStack() }) { padding ->
        scr69PendingMembersLambda3(padding, nav, state, pageNumber, filter)
    }
}

internal fun scr69SelectedIndex(state: MutableState<Int>): Int {
    return state.value
}

internal fun scr69SetSelectedIndex(state: MutableState<Int>, i: Int) {
    state.value = i
}

internal fun scr69Filter(state: MutableState<String>): String {
    return state.value
}

internal fun scr69Page(state: MutableState<LoadState<Page<Member>>>): LoadState<Page<Member>> {
    return state.value
}

@Composable
fun Scr70ReviewApplicant(client: ApiClient, nav: NavHostController, memberId: Int) {
    val scope = rememberCoroutineScope()
    // Reload counter: bumping it changes the effect key and fetches the same memberId again.
    val reload = remember { mutableStateOf(0) }
    val member = remember { mutableStateOf<LoadState<Member>>(LoadState.Loading) }
    val message = remember { mutableStateOf<String?>(null) }
    val note = remember { mutableStateOf("") }
    val showDialog = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(memberId, scr70SelectedId(reload)) {
        scr70ReviewApplicantLoad(member, client, memberId)
    }

    val appliedApplicant = scr70Applicant(member)
    // Any state other than LoadState.Data gives null here, so the dialog and bottom bar stay
    // hidden until data arrives.
    val loadedApplicant = (appliedApplicant as? LoadState.Data<Member>)?.value
    val applicantMessage = scr70Message(message)

    // Both values are required. Dismissing the dialog sets the message to null, which hides it on
    // the next recomposition.
    if (applicantMessage != null && loadedApplicant != null) {
        AlertDialog(onDismissRequest = { scr70SetMessage(message, null) }, confirmButton = { TextButton(onClick = { scr70Confirm(scope, client, loadedApplicant, applicantMessage, nav, showDialog, note, message, pendingAction) }) { Text("OK") } }, dismissButton = { TextButton(onClick = { scr70Dismiss(message) }) { Text("Dismiss") } }, title = { scr70Title(applicantMessage) }, text = { scr70Text(applicantMessage, loadedApplicant) })
    }

    // A null bottomBar leaves the bar out, so the header appears only once the applicant has
    // loaded.
    KpnScreen(title = "Review applicant", onBack = { nav.popBackStack() }, bottomBar = if (loadedApplicant != null) { { scr70Header(message) } } else null) { padding ->
        scr70Body(nav, loadedApplicant, member, reload, note, pendingAction, padding)
    }
}

internal fun scr70SelectedId(state: MutableState<Int>): Int {
    return state.value
}

internal fun scr70SetSelectedId(state: MutableState<Int>, i: Int) {
    state.value = i
}

internal fun scr70Applicant(state: MutableState<LoadState<Member>>): LoadState<Member> {
    return state.value
}

/**
 * This is the only private accessor here; the others are internal.
 */
private fun scr70Message(state: MutableState<String?>): String? {
    return state.value
}

internal fun scr70Note(state: MutableState<String>): String {
    return state.value
}

internal fun scr70ShowDialog(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun scr70SetShowDialog(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

/**
 * Single-argument function over a nullable string state; the dialog's text slot calls scr70Text
 * with two arguments instead.
 */
internal fun scr70Text(state: MutableState<String?>): String? {
    return state.value
}
