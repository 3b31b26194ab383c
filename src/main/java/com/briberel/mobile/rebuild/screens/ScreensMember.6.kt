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
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.ErrorView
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
        state = loadStateOf { client.safe { client.api.members() } }
    }

    KpnScreen(
        title = "Members",
        onBack = { nav.popBackStack() },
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
                is LoadState.Failed -> ErrorView(s.err.message) { refresh++ }
                is LoadState.Data -> {
                    Surface(shape = MaterialTheme.shapes.small, border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary), color = androidx.compose.ui.graphics.Color.White, modifier = Modifier.padding(bottom = 12.dp)) {
                        Column(Modifier.padding(10.dp)) {
                            Text("${s.value.count} members")
                        }
                    }

                    s.value.results.filter { f -> filter.let { it == null || f.name.contains(it, true) } }.forEach { m ->
                        Surface(shape = MaterialTheme.shapes.small, border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary), color = androidx.compose.ui.graphics.Color.White, modifier = Modifier.padding(bottom = 12.dp)) {
                            Column(Modifier.padding(10.dp)) {
                                Text(m.name)
                                // A member with no entry in the map counts as collapsed.
                                if (expanded[m] == true) {
                                    if (m.phone.isNotBlank()) Text("Phone : ${m.phone}")
                                    if (m.email.isNotBlank()) Text("Email : ${m.email}")
                                }
                                // The first press stores true, because a missing entry is not
                                // true. Later presses flip the stored value.
                                Button(enabled = !busy, onClick = { expanded[m] = expanded[m] != true }) { Text("Details", fontWeight = FontWeight.Bold) }
                                Button(onClick = { nav.navigate(R.s67(m.id)) }) { Text("Open Member", fontWeight = FontWeight.Bold) }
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
        state = loadStateOf { client.safe { client.api.member(id) } }
    }

    KpnScreen(
        title = "Member",
        onBack = { nav.popBackStack() },
        bottomBar = { androidx.compose.foundation.layout.Row {
            val s = state
            if (s is LoadState.Data) {
                val m = s.value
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
                TextButton(onClick = { nav.navigate(R.s68(m.id)) }) { Text("Administration") }
            }
        } },
    ) {
        Column(Modifier.fillMaxSize().padding(12.dp)) {
            msg?.let { Text(it) }
            err?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            when (val s = state) {
                LoadState.Loading, LoadState.Empty -> Unit
                is LoadState.Failed -> ErrorView(s.err.message) { refresh++ }
                is LoadState.Data -> {
                    val m = s.value
                    Surface(shape = MaterialTheme.shapes.small, border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary), color = androidx.compose.ui.graphics.Color.White, modifier = Modifier.padding(bottom = 12.dp)) {
                        Column(Modifier.padding(10.dp)) {
                            Text("Name : ${m.name}")
                            if (m.phone.isNotBlank()) Text("Phone : ${m.phone}")
                            if (m.email.isNotBlank()) Text("Email : ${m.email}")
                            Scr67MemberInfoRows(m)
                        }
                    }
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
    // The server describes one action's form at a time; the screen opens on the first one and
    // offers the server's list of actions to switch.
    var action by remember { mutableStateOf("promote") }
    MemberAdministrationAction(client, nav, id, action) { action = it }
}
