package com.briberel.mobile.rebuild.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.ErrorBlock
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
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
            val out: OutputStream = context.contentResolver.openOutputStream(uri) ?: return@withContext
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
    var refresh by remember { mutableStateOf(0) }
    var filter by remember { mutableStateOf<String?>(null) }
    var query by remember { mutableStateOf("") }
    var state by remember { mutableStateOf<LoadState<Page<Member>>>(LoadState.Loading) }
    var msg by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    val expanded = remember { mutableStateMapOf<Member, Boolean>() }

    // Reloads when a retry is requested or the applied filter changes.
    LaunchedEffect(refresh, filter) {
        // The state is reset to Loading first so a retry or a new filter hides the old list until
        // the new page arrives.
        state = LoadState.Loading
        // A change of refresh or filter cancels the previous run, so an older request does not
        // overwrite a newer one.
        state = when (val r = client.members(filter)) {
            is Result.Ok -> LoadState.Success(r.data)
            is Result.Err -> LoadState.Error(r.msg)
        }
    }

    KpnScreen(
        title = "Members",
        onBack = { nav.popBackStack() },
        actions = {
            val scope = rememberCoroutineScope()
            TextButton(enabled = !busy, onClick = {
                scope.launch {
                    // busy disables Sync while a sync is in flight. It is cleared after either
                    // result.
                    busy = true
                    // The message line shows the outcome of the latest sync, with the error text
                    // on failure.
                    msg = when (val r = client.syncMembers()) {
                        is Result.Ok -> "Members synced."
                        is Result.Err -> r.msg
                    }
                    busy = false
                }
            }) { Text("Sync") }
        },
    ) {
        Column(Modifier.fillMaxSize().padding(12.dp)) {
            // Typing only updates query. The list reloads only when the button below applies it.
            OutlinedTextField(value = query, onValueChange = { query = it }, label = { Text("Search") }, singleLine = true)
            // A blank query becomes null, which requests the unfiltered list. Applying the same
            // value again leaves the effect key unchanged, so nothing reloads.
            Button(onClick = { filter = query.takeIf { it.isNotBlank() } }) { Text("Search / filter Members list", fontWeight = FontWeight.Bold) }
            msg?.let { Text(it) }

            when (val s = state) {
                // Loading and Empty render nothing below the search controls.
                LoadState.Loading, LoadState.Empty -> Unit
                is LoadState.Error -> ErrorBlock(s.msg) { refresh++ }
                is LoadState.Success -> {
                    Surface(shape = MaterialTheme.shapes.small, border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary), color = androidx.compose.ui.graphics.Color.White, modifier = Modifier.padding(bottom = 12.dp)) {
                        Column(Modifier.padding(10.dp)) {
                            Text(s.data.pages.toString())
                        }
                    }

                    s.data.data.forEach { m ->
                        Surface(shape = MaterialTheme.shapes.small, border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary), color = androidx.compose.ui.graphics.Color.White, modifier = Modifier.padding(bottom = 12.dp)) {
                            Column(Modifier.padding(10.dp)) {
                                Text(m.full_name ?: "")
                                // A member with no entry in the map counts as collapsed.
                                if (expanded[m] == true) {
                                    if (m.phone != null) Text("Phone : ${m.phone}")
                                    if (m.email != null) Text("Email : ${m.email}")
                                }
                                // The first press stores true, because a missing entry is not
                                // true. Later presses flip the stored value.
                                Button(enabled = !busy, onClick = { expanded[m] = expanded[m] != true }) { Text("Details", fontWeight = FontWeight.Bold) }
                                Button(onClick = { nav.navigate("member/${m.id}") }) { Text("Open Member", fontWeight = FontWeight.Bold) }
                            }
                        }
                    }
                }
            }
        }
    }
}

// ──────────────────────────────────────── 67
@Composable
fun Scr67MemberDetail(client: ApiClient, nav: NavHostController, id: Int) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var msg by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var err by remember { mutableStateOf<String?>(null) }
    var refresh by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<Member>>(LoadState.Loading) }

    // Keying on id makes a different member reload instead of showing the previous one.
    LaunchedEffect(id, refresh) {
        state = LoadState.Loading
        state = when (val r = client.member(id)) {
            is Result.Ok -> LoadState.Success(r.data)
            is Result.Err -> LoadState.Error(r.msg)
        }
    }

    KpnScreen(
        title = "Member",
        onBack = { nav.popBackStack() },
        actions = {
            val s = state
            if (s is LoadState.Success) {
                val m = s.data
                // These actions appear only after the member has loaded, so they always act on
                // loaded data.
                TextButton(onClick = {
                    try {
                        ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${m.phone}")))
                    } catch (e: ActivityNotFoundException) {
                        // ACTION_DIAL throws when no app handles it. The failure is shown in the
                        // message line instead of crashing.
                        msg = "No dialer available."
                    }
                }) { Text("Call") }
                TextButton(onClick = { nav.navigate("member/${m.id}/administration") }) { Text("Administration") }
            }
        },
    ) {
        Column(Modifier.fillMaxSize().padding(12.dp)) {
            msg?.let { Text(it) }
            err?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            when (val s = state) {
                LoadState.Loading, LoadState.Empty -> Unit
                is LoadState.Error -> ErrorBlock(s.msg) { refresh++ }
                is LoadState.Success -> {
                    val m = s.data
                    Surface(shape = MaterialTheme.shapes.small, border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary), color = androidx.compose.ui.graphics.Color.White, modifier = Modifier.padding(bottom = 12.dp)) {
                        Column(Modifier.padding(10.dp)) {
                            if (m.full_name != null) Text("Name : ${m.full_name}")
                            if (m.phone != null) Text("Phone : ${m.phone}")
                            if (m.email != null) Text("Email : ${m.email}")
                            if (m.address != null) Text("Address : ${m.address}")
                            if (m.charge_rate != null) Text("Type : ${m.charge_rate}")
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
                                is Result.Err -> err = r.msg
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
}

// ──────────────────────────────────────── 68
@Composable
fun Scr68MemberAdministration(client: ApiClient, nav: NavHostController, id: Int) {
    var refresh by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<Member>>(LoadState.Loading) }

    LaunchedEffect(id, refresh) {
        state = LoadState.Loading
        state = when (val r = client.memberAdministration(id)) {
            is Result.Ok -> LoadState.Success(r.data)
            is Result.Err -> LoadState.Error(r.msg)
        }
    }

    KpnScreen(
        title = "Member administration",
        onBack = { nav.popBackStack() },
    ) {
        when (val s = state) {
            LoadState.Loading, LoadState.Empty -> Unit
            is LoadState.Error -> ErrorBlock(s.msg) { refresh++ }
            is LoadState.Success -> {
                val b = s.data
                Column(Modifier.fillMaxSize().padding(12.dp)) {
                    // A null name leaves the title with an empty suffix.
                    Text("Member administration for ${b.full_name ?: ""}", fontWeight = FontWeight.Bold)
                    Button(onClick = { nav.popBackStack() }) { Text("Back to member detail", fontWeight = FontWeight.Bold) }
                }
            }
        }
    }
}
