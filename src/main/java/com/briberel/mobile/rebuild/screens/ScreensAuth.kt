/*
 * Builds the account-access screens and the small confirmation routes as Compose screens. Each
 * screen keeps its form state in remembered MutableStates alongside a coroutine scope. It passes
 * those states to helper composables and suspend actions, which read and write them, so a field
 * and the action that submits it share one state object. Form screens draw inside AuthColumn. The
 * sheet and dialog routes return their result to the screen beneath by setting a key on the
 * previous back-stack entry's SavedStateHandle and then popping themselves.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnTextField
import com.briberel.mobile.rebuild.ui.PrimaryAction
import com.briberel.mobile.rebuild.ui.SerifTitle
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.launch

/* =====================================================================
   Account access  (S-03 sign in, S-05 pending approval, S-21 forgot
   password, S-22 reset password, S-25 account restricted) and the
   small confirmation routes (S-155 sign out, S-156 discard draft,
   S-157 report reason, S-158 date picker)
   ===================================================================== */

// Reads and writes of a form block's hoisted fields.
internal fun <T> readUid(state: State<T>): T = state.value
internal fun <T> readToken(state: State<T>): T = state.value
internal fun <T> readPassword(state: State<T>): T = state.value
internal fun <T> readConfirm(state: State<T>): T = state.value
internal fun <T> readError(state: State<T>): T = state.value
internal fun <T> readBusy(state: State<T>): T = state.value
internal fun <T> readDone(state: State<T>): T = state.value
/**
 * Each writer assigns straight into the state with no check or conversion, so any composable
 * reading that state recomposes with the new value.
 */
internal fun <T> writeUid(state: MutableState<T>, value: T) { state.value = value }
internal fun <T> writeToken(state: MutableState<T>, value: T) { state.value = value }
internal fun <T> writePassword(state: MutableState<T>, value: T) { state.value = value }
internal fun <T> writeConfirm(state: MutableState<T>, value: T) { state.value = value }
internal fun <T> writeError(state: MutableState<T>, value: T) { state.value = value }
internal fun <T> writeBusy(state: MutableState<T>, value: T) { state.value = value }

/** The scrolling column every account screen draws its form in. */
@Composable
private fun AuthColumn(nav: NavHostController, showBack: Boolean = true, content: @Composable () -> Unit) {
    // The back action pops a single entry. Only S-05 and S-25 pass showBack = false; every other
    // caller in this document keeps the default.
    KpnScreen(showBack = showBack, onBack = { nav.popBackStack() }) { p ->
        Column(Modifier.fillMaxSize().padding(p).verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 16.dp)) {
            content()
        }
    }
}

// S-03 Sign in
@Composable fun Scr03SignIn(client: ApiClient, nav: NavHostController) {
    // The cast fails unless the application object is a KpnApplication. Its session is the shared
    // object the sign-in block receives.
    val app = LocalContext.current.applicationContext as KpnApplication
    val scope = rememberCoroutineScope()
    // These are remembered at screen level and passed down, so the sign-in block and the coroutine
    // it starts work on the same state objects across recompositions.
    val user = remember { mutableStateOf("") }
    val pass = remember { mutableStateOf("") }
    val err = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    AuthColumn(nav) { SignInContent(scope, client, app.session, nav, user, pass, err, busy) }
}

// S-05 Pending approval
@Composable fun Scr05PendingApproval(client: ApiClient, nav: NavHostController) {
    val app = LocalContext.current.applicationContext as KpnApplication
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    // The back arrow is hidden here. The only exits drawn on this screen are the check and
    // sign-out actions, and both of them receive nav.
    AuthColumn(nav, showBack = false) {
        StaffEyebrow("Membership")
        Spacer(Modifier.height(6.dp))
        SerifTitle("Application under review")
        Spacer(Modifier.height(6.dp))
        StaffSub("Your account is waiting for approval. Member tools open once it is approved.")
        Spacer(Modifier.height(16.dp))
        // An empty string means no error on this screen, whereas the other forms use null for
        // that.
        if (error.value.isNotEmpty()) Staff2Error(error.value)
        PrimaryAction("Check again", busy.value) {
            // busy is set and the old message is cleared before the coroutine starts. The button
            // therefore turns busy at once, and a stale error does not sit beside the new try.
            // checkPendingApproval receives both states.
            busy.value = true
            error.value = ""
            scope.launch { checkPendingApproval(client, nav, busy, error) }
        }
        Spacer(Modifier.height(10.dp))
        Scr05SignOutAction(app.session, nav)
    }
}

// S-21 Forgot password
@Composable fun Scr21ForgotPassword(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val sent = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    AuthColumn(nav) {
        // The body and the send action share email, error and sent, so the action reads what the
        // body's field wrote.
        ForgotPasswordBody(email, error, sent)
        SendResetLinkAction(scope, client, email, busy, error, sent)
    }
}

// S-22 Reset password
@Composable fun Scr22ResetPassword(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val uid = remember { mutableStateOf("") }
    val token = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val done = remember { mutableStateOf(false) }
    AuthColumn(nav) {
        // Both helpers return a composable lambda that is invoked at once by the trailing (). They
        // receive the same state objects, so the action submits the values the fields hold.
        Scr22ResetPasswordFields(uid, token, password, confirm, error, done)()
        Scr22ResetPasswordAction(nav, scope, client, done, busy, uid, token, password, confirm, error)()
    }
}

// S-25 Account restricted
@Composable fun Scr25AccountRestricted(client: ApiClient, nav: NavHostController) {
    val app = LocalContext.current.applicationContext as KpnApplication
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    // This is read once per composition. With no current user the safe call yields null, and the
    // nullable equals returns false for a non-null argument, so suspended is false.
    val suspended = RebuildServices.currentUserValue?.status.equals("SUSPENDED", ignoreCase = true)
    AuthColumn(nav, showBack = false) {
        Scr25AccountRestrictedContent(suspended, scope, client, nav, busy)()
        Spacer(Modifier.height(12.dp))
        Scr25AccountRestrictedRow(nav, scope, app.session, client)
    }
}

// S-155 Sign-out confirmation
@Composable fun Scr155SignOutConfirm(client: ApiClient, nav: NavHostController) {
    val app = LocalContext.current.applicationContext as KpnApplication
    val scope = rememberCoroutineScope()
    // The state starts true so the dialog appears as soon as the route opens. Cancel and an
    // outside tap both turn it false, which the effect below turns into a pop.
    val show = remember { mutableStateOf(true) }
    // Cancel hides the dialog and returns to the screen it was opened from; confirming navigates
    // to s02 itself, so this route is gone by then.
    LaunchedEffect(show.value) { if (!show.value && nav.currentDestination?.route == "s155") nav.popBackStack() }
    if (show.value) {
        AlertDialog(
            onDismissRequest = { show.value = false },
            title = { Text("Sign out?") },
            text = { Text("You will need to sign in again to use member tools on this device.") },
            confirmButton = { SignOutConfirmButton(scope, app.session, client, nav, show) },
            dismissButton = { CancelButton(show) },
        )
    }
}

// S-156 Discard draft
@Composable fun Scr156DiscardDraft(client: ApiClient, nav: NavHostController) {
    // This route keeps no state of its own. Dismissing and "Keep editing" pop one entry, and
    // "Discard" pops two.
    AlertDialog(
        onDismissRequest = { nav.popBackStack() },
        title = { Text("Discard this draft?") },
        text = { Text("What you have written so far will be lost.") },
        // Leaves this dialog and the editor beneath it.
        confirmButton = { TextButton({ nav.popBackStack(); nav.popBackStack() }) { Text("Discard") } },
        dismissButton = { TextButton({ nav.popBackStack() }) { Text("Keep editing") } },
    )
}

// S-157 Report reason: the reason is handed back to the screen beneath as "reason".
@Composable fun Scr157ReportReasonSheet(client: ApiClient, nav: NavHostController) {
    // The reason field starts empty, so the action stays disabled until something other than
    // whitespace is typed.
    val reason = remember { mutableStateOf("") }
    AuthColumn(nav) {
        SerifTitle("Why are you reporting this?")
        Spacer(Modifier.height(12.dp))
        KpnTextField("Reason", reason.value, { reason.value = it }, singleLine = false)
        Spacer(Modifier.height(12.dp))
        // The trimmed text is what is handed back. For example, "  spam  " arrives beneath as
        // "spam".
        PrimaryAction("Use this reason", enabled = reason.value.isNotBlank()) {
            // With no previous entry the safe calls skip the hand-back, but the pop below still
            // runs.
            nav.previousBackStackEntry?.savedStateHandle?.set("reason", reason.value.trim())
            nav.popBackStack()
        }
    }
}

// S-158 Date picker: the picked day is handed back to the screen beneath as "date" (yyyy-MM-dd).
@OptIn(ExperimentalMaterial3Api::class)
@Composable fun Scr158DatePicker(client: ApiClient, nav: NavHostController) {
    // The picker state starts with no day selected.
    val state = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = { nav.popBackStack() },
        confirmButton = {
            TextButton({
                // If no day was chosen, OK only closes the dialog and sets no "date".
                state.selectedDateMillis?.let {
                    // The picker reports the chosen day as midnight UTC in epoch millis, so it is
                    // converted in UTC rather than the device zone. Converting in a zone west of
                    // UTC would give the day before.
                    nav.previousBackStackEntry?.savedStateHandle?.set("date", Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString())
                }
                nav.popBackStack()
            }) { Text("OK") }
        },
        dismissButton = { TextButton({ nav.popBackStack() }) { Text("Cancel") } },
    ) { DatePicker(state) }
}
