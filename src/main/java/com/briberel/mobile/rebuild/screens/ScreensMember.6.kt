package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.core.members
import com.briberel.mobile.core.resendMemberInvite
import com.briberel.mobile.core.syncMembers
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Fetches an export in [format] and streams its body to a SAF [uri].
 * Any failure is reported as an "export_error" [Result.Err].
 */
private suspend fun clientSafeWrite(
    context: Context,
    fetch: suspend (String) -> ResponseBody,
    format: String,
    uri: Uri,
): Result<Unit> =
    try {
        // The fetch runs on the caller's dispatcher, before the switch to IO. Anything it throws
        // is caught below and reported as "export_error".
        val body = fetch(format)
        withContext(Dispatchers.IO) {
            val out: OutputStream = context.contentResolver.openOutputStream(uri)
                ?: run { body.close(); throw java.io.IOException() }
            // Both streams are closed by use, even when a read or write throws. The response body
            // closes first, then the output stream.
            out.use { o ->
                body.byteStream().use { i ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = i.read(buffer)
                        if (n == -1) break
                        // Only the first n bytes are written, because a read can fill just part of
                        // the 64 KiB buffer.
                        o.write(buffer, 0, n)
                    }
                    o.flush()
                }
            }
        }
        Result.Ok(Unit)
    } catch (e: Exception) {
        // An exception with no message still yields readable text.
        Result.Err("export_error", e.message ?: "Export failed.")
    }

// ──────────────────────────────────────── 66
@Composable
fun Scr66Members(client: ApiClient, nav: NavHostController) {
    // Scr66MembersContent reads and updates these holders; the delegates below name them here.
    val reload = remember { mutableStateOf(0) }
    var refresh by reload
    var filter by remember { mutableStateOf<String?>(null) }
    val search = remember { mutableStateOf("") }
    var query by search
    val statusFilter = remember { mutableStateOf<String?>(null) }
    val stateHolder = remember { mutableStateOf<LoadState<Page<Member>>>(LoadState.Loading) }
    var state by stateHolder
    val message = remember { mutableStateOf("") }
    var msg by message
    val messageIsError = remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    val failedPhotos = remember { mutableStateMapOf<Int, Boolean>() }

    // Reloads when a retry is requested or the applied filter or status changes.
    LaunchedEffect(refresh, filter, statusFilter.value) {
        // The state is reset to Loading first so a retry or a new filter hides the old list until
        // the new page arrives.
        state = LoadState.Loading
        // A change of refresh or filter cancels the previous run, so an older request does not
        // overwrite a newer one. The server searches and filters, so members past the first page
        // are found too. An empty page stays Data, so the list keeps its search and status filter.
        state = when (val r = client.members(filter, statusFilter.value)) {
            is Result.Ok -> LoadState.Data(r.value)
            is Result.Err -> LoadState.Failed(r)
        }
    }

    KpnScreen(
        title = "Members",
        onBack = { nav.popBackStack() },
        bottomBar = { Column(Modifier.padding(horizontal = 20.dp)) {
            // How many members the search and status filter match (the server's count, every page).
            (state as? LoadState.Data)?.let { Text("${it.value.count} members") }
            // Typing only updates query. The list reloads only when the button below applies it.
            // A blank query becomes null, which requests the unfiltered list. Applying the same
            // value again leaves the effect key unchanged, so nothing reloads.
            Button(onClick = { filter = query.takeIf { it.isNotBlank() } }) { Text("Search / filter Members list", fontWeight = FontWeight.Bold) }
            val scope = rememberCoroutineScope()
            TextButton(enabled = !busy, onClick = {
                scope.launch {
                    // busy disables Sync while a sync is in flight. It is cleared after either
                    // result.
                    busy = true
                    val r = client.syncMembers()
                    // The list shows the whole roster that the sync fetched.
                    if (r is Result.Ok) state = LoadState.Data(r.value)
                    messageIsError.value = r is Result.Err
                    // The message line shows the outcome of the latest sync, with the error text
                    // on failure.
                    msg = when (r) {
                        is Result.Ok -> "Members synced."
                        is Result.Err -> r.message
                    }
                    busy = false
                }
            }) { Text("Sync") }
        } },
    ) { padding ->
        Scr66MembersContent(nav, stateHolder, reload, search, statusFilter, failedPhotos, message, messageIsError)(padding)
    }
}

// ──────────────────────────────────────── 67
@Composable
fun Scr67MemberDetail(client: ApiClient, nav: NavHostController, id: Int) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var msg by remember { mutableStateOf<String?>(null) }
    val busyState = remember { mutableStateOf(false) }
    var busy by busyState
    var err by remember { mutableStateOf<String?>(null) }
    val reload = remember { mutableStateOf(0) }
    var refresh by reload
    val memberState = remember { mutableStateOf<LoadState<Member>>(LoadState.Loading) }
    var state by memberState
    // The decision the confirm dialog asks about (set by the action bar), and the last outcome.
    val decision = remember { mutableStateOf<String?>(null) }
    val decisionMessage = remember { mutableStateOf("") }

    // Keying on id makes a different member reload instead of showing the previous one.
    LaunchedEffect(id, refresh) {
        state = LoadState.Loading
        state = loadStateOf { client.safe { client.api.member(id) } }
    }

    KpnScreen(
        title = "Member",
        onBack = { nav.popBackStack() },
        // Message (the dialer) and Administration, or Approve and Reject for a pending member.
        bottomBar = { Scr67MemberDetailActions(memberState, ctx, nav, decision) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(12.dp)) {
            msg?.let { Text(it) }
            err?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Status and role chips, the member card and the confirmed approve/reject decision.
            Scr67MemberDetailContent(PaddingValues(0.dp), nav, memberState, reload, decisionMessage, decision, scope, client, busyState)

            val s = state
            if (s is LoadState.Data) {
                val m = s.value
                Surface(shape = MaterialTheme.shapes.small, border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary), color = androidx.compose.ui.graphics.Color.White, modifier = Modifier.padding(bottom = 12.dp)) {
                    Column(Modifier.padding(10.dp)) {
                        Text("Name : ${m.name}")
                        if (m.phone.isNotBlank()) Text("Phone : ${m.phone}")
                        if (m.email.isNotBlank()) Text("Email : ${m.email}")
                        Scr67MemberInfoRows(m)
                    }
                }
                Button(enabled = !busy, onClick = {
                    scope.launch {
                        busy = true
                        // A previous error is cleared before each attempt. A previous success
                        // message is left in place.
                        err = null
                        when (val r = client.resendMemberInvite(m.id)) {
                            is Result.Ok -> msg = "Invite sent."
                            is Result.Err -> err = r.message
                        }
                        busy = false
                    }
                }) { Text("Resend invite", fontWeight = FontWeight.Bold) }
                // Popping returns to whatever entry opened this screen, rather than pushing a
                // new list.
                Button(onClick = { nav.popBackStack() }) { Text("Back to Members list", fontWeight = FontWeight.Bold) }
            }
        }
    }
}

// ──────────────────────────────────────── 68
@Composable
fun Scr68MemberAdministration(client: ApiClient, nav: NavHostController, id: Int) {
    // The server describes one action's form at a time; the screen opens on the first one and
    // offers the server's list of actions to switch.
    var action by remember { mutableStateOf("promote") }
    MemberAdministrationAction(client, nav, id, action) { action = it }
}
