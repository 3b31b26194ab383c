/*
 * Three screen-level composables: a settings screen, a membership card screen and an export button
 * with a format dialog. Each one holds its state in remembered holders and passes those holders to
 * helper functions, which load data into them or build the UI from them. The settings screen loads
 * data again each time its integer counter changes. The export button first opens a dialog, then a
 * document-creation picker, and then writes the fetched body to the chosen URI in a coroutine.
 */
package com.briberel.mobile.rebuild.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.DeviceRow
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnScreen
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

@Composable
fun Scr60Settings(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    // Reload counter used as the LaunchedEffect key; it is also passed to the settings content, so
    // any change to its value starts a new load.
    val state = remember { mutableStateOf(0) }
    val state1 = remember { mutableStateOf(emptyList<DeviceRow>()) }
    // Stays null until it is loaded; a null map counts as not linked in effectivelyLinked below.
    val state2 = remember { mutableStateOf<Map<String, Any>?>(null) }
    val state3 = remember { mutableStateOf<String?>(null) }
    // Runs once on first composition and again after each change to the counter; a change during a
    // load cancels the running load.
    LaunchedEffect(state.value) {
        scr60SettingsLoader(client, state1, state2)
    }
    val currentUser by RebuildServices.currentUser.collectAsStateWithLifecycle()
    // Linked when the user carries a Telegram id or any loaded status entry is true
    val effectivelyLinked = currentUser?.telegram_membership?.telegram_user_id != null ||
        state2.value?.values?.any { it == true } == true
    KpnScreen(
        title = "Settings",
        showBack = false,
        onBack = { nav.popBackStack() },
        content = scr60SettingsMember(
            nav,
            effectivelyLinked,
            scope,
            client,
            state1,
            state3,
            state
        )
    )
}

@Composable
fun Scr61MembershipCard(client: ApiClient, nav: NavHostController) {
    val state = RebuildServices.currentUser.collectAsStateWithLifecycle()
    val state1 = remember {
        // Computed only once, so it is true only if no user was known when the screen was first
        // composed; later user updates do not reset it.
        mutableStateOf((state.value == null))
    }
    // The Unit key makes this run once each time the screen enters composition.
    LaunchedEffect(Unit) {
        scr61MembershipMember(client, state1)
    }
    KpnScreen(
        title = "Membership card",
        showBack = false,
        onBack = { nav.popBackStack() },
        content = scr61MembershipMember(nav, state, state1)
    )
}

@Composable
internal fun MbExportButton(
    label: String,
    flag: String,
    fetch: suspend (String) -> ResponseBody,
    say: (String, Boolean) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keeps the newest fetch lambda, so a coroutine that started before a recomposition does not
    // call an outdated one.
    val fetch2 = rememberUpdatedState(fetch)
    val state = remember { mutableStateOf(false) }
    val state2 = remember { mutableStateOf("csv") }

    // Starts the export in the currently chosen format and writes it to the picked document
    fun writeTo(uri: Uri) {
        // The format is captured before the launch, so choosing another format later does not
        // change a write already in progress.
        val format = state2.value
        scope.launch {
            mbExportButtonWriteMember(context, format, uri, say, fetch2)
        }
    }

    val contractResult = ActivityResultContracts.CreateDocument("text/csv")
    val csvLauncher = rememberLauncherForActivityResult(
        contract = contractResult,
        onResult = { uri ->
            if (uri != null) {
                writeTo(uri)
            }
        }
    )
    val contractResult2 = ActivityResultContracts.CreateDocument("application/pdf")
    val pdfLauncher = rememberLauncherForActivityResult(
        contract = contractResult2,
        onResult = { uri ->
            if (uri != null) {
                writeTo(uri)
            }
        }
    )
    // Tapping only opens the format dialog; the export starts from the dialog's confirm button.
    KpnButton(label = label, onClick = { state.value = true })
    if (state.value) {
        // Dismissing the dialog sets the flag back to false, which removes the dialog on the next
        // recomposition.
        AlertDialog(
            onDismissRequest = { state.value = false },
            confirmButton = mbExportButtonMember(
                csvLauncher,
                flag,
                pdfLauncher,
                state,
                state2
            ),
            dismissButton = mbExportButtonMember(state),
            title = mbExportButtonTitle,
            text = mbExportButtonText
        )
    }
}
