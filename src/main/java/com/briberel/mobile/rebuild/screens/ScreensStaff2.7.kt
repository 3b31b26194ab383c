/*
 * Two staff form screens keep their input in remembered Compose state and submit it through
 * StaffRepository. On success each shows a toast and pops the back stack; on failure each shows an
 * inline error and stays open. The promise form loads institution choices from promiseDesk and
 * optionally uploads a gallery image. That upload's id is passed into createPromise, and a failed
 * upload stops before creation. The cancel screen sends a reason for the given complaint id
 * through recordCancel. Both call StaffRepository.ensureInit in the composable body, so it runs on
 * every recomposition, before any repository call.
 */
package com.briberel.mobile.rebuild.screens

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.InstitutionRef
import com.briberel.mobile.rebuild.ui.Kpn
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnPage
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.SectionHeader
import kotlinx.coroutines.launch

// Form for creating a new promise.
@Composable fun Scr191PromiseForm(client: ApiClient, controller: NavHostController) {
    StaffRepository.ensureInit(client)
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    // Stays null until an institution button is tapped; the create button is disabled while it is
    // null, which is what lets the later non-null assertion hold.
    var institutionId by remember { mutableStateOf<Int?>(null) }
    var institutions by remember { mutableStateOf<List<InstitutionRef>>(emptyList()) }
    var sector by remember { mutableStateOf("") }
    var deadline by remember { mutableStateOf("") }
    var announcedBy by remember { mutableStateOf("") }
    var announcedOn by remember { mutableStateOf("") }
    var sourceName by remember { mutableStateOf("") }
    var sourceUrl by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var imageUri by remember { mutableStateOf<Uri?>(null) }
    val context = LocalContext.current
    // A cancelled pick keeps the previously selected image
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { if (it != null) imageUri = it }
    val scope = rememberCoroutineScope()
    // Runs once when the screen enters composition; any non-Ok result leaves the list empty, so no
    // institution can be picked and creation stays disabled.
    LaunchedEffect(Unit) { when (val r = StaffRepository.promiseDesk(client)) { is Result.Ok -> institutions = r.value.institutions; else -> {} } }
    KpnScreen(title = "New promise", onBack = { controller.popBackStack() }) { p ->
        Column(Modifier.padding(p)) {
            LazyColumn(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                item { SectionHeader("Promise") }
                item { labeled("Title", title) { title = it } }
                item {
                    labeled("Institution") {
                        // The chosen institution renders as a primary button and the rest as
                        // secondary; tapping id 7, for example, makes only the button with id 7
                        // primary.
                        institutions.forEach { inst ->
                            KpnButton(inst.name, secondary = inst.id != institutionId, onClick = { institutionId = inst.id }, modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
                item { labeled("Sector", sector) { sector = it } }
                // Deadline and announcement date are free text; the hint shows the expected
                // format, but nothing here checks the value before it is sent.
                item { labeled("Deadline", deadline, hint = "YYYY-MM-DD") { deadline = it } }
                item { labeled("Description", description) { description = it } }
                item { labeled("Announced by", announcedBy) { announcedBy = it } }
                item { labeled("Announced on", announcedOn, hint = "YYYY-MM-DD") { announcedOn = it } }
                item { labeled("Source name", sourceName) { sourceName = it } }
                item { labeled("Source URL", sourceUrl) { sourceUrl = it } }
                item {
                    Spacer(Modifier.height(4.dp))
                    KpnButton("Attach image from gallery", secondary = true, onClick = { pickImage.launch("image/*") }, modifier = Modifier.fillMaxWidth().padding(bottom = 3.dp))
                    if (imageUri != null) Text("Selected: ${imageUri.toString()}", color = Kpn.Muted, fontSize = 11.sp)
                    if (error != null) Text(error!!, color = Kpn.Danger)
                    // busy is set before the coroutine starts, so the button disables immediately
                    // and a second tap cannot launch a parallel request.
                    KpnButton(if (busy) "Creating..." else "Create promise", enabled = !busy && title.isNotBlank() && institutionId != null, modifier = Modifier.fillMaxWidth(), onClick = {
                        busy = true; scope.launch {
                            var imageId: Int? = null
                            // A local copy gives a stable non-null value for the smart cast, and a
                            // new pick made during the upload does not change this submission.
                            val uri = imageUri
                            if (uri != null) {
                                // The image id is taken from id, falling back to imageId when id
                                // is null; if both are null, the promise is created with no image.
                                when (val up = client.promiseImages.uploadImage(context.contentResolver, uri)) {
                                    is Result.Ok -> imageId = up.value.id ?: up.value.imageId
                                    is Result.Err -> { error = "Image upload failed: ${up.code} ${up.message}"; busy = false; return@launch }
                                }
                            }
                            // On success busy is left true because the screen is popped; on
                            // failure it is reset so the user can edit and retry.
                            when (val r = StaffRepository.createPromise(client, title, institutionId!!, description, announcedBy, announcedOn, sourceName, sourceUrl, sector, imageId, deadline)) {
                                is Result.Ok -> { Toast.makeText(context, "Promise created", Toast.LENGTH_SHORT).show(); controller.popBackStack() }
                                is Result.Err -> { error = "Create failed: ${r.code} ${r.message}"; busy = false }
                            }
                        }
                    })
                }
                item { Spacer(Modifier.height(24.dp)) }
            }
        }
    }
}

// Form for cancelling a complaint record.
@Composable fun Scr10aRecordCancel(client: ApiClient, controller: NavHostController, complaintId: Int?) {
    StaffRepository.ensureInit(client)
    var reason by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    KpnScreen(title = "Cancel record", onBack = { controller.popBackStack() }) { p ->
        KpnPage(p) {
            // Shows "-" when no complaint id was given; in that case the submit button stays
            // disabled, so the assertion in the request cannot fail.
            Text("Complaint #${complaintId ?: "-"}", color = Kpn.Muted, fontSize = 12.sp)
            field("Cancellation reason", reason, multiline = true) { reason = it }
            if (error != null) Text(error!!, color = Kpn.Danger)
            // Enabled only when idle, a complaint id exists and the reason has non-whitespace
            // text.
            KpnButton("Submit cancellation", danger = true, enabled = !busy && complaintId != null && reason.isNotBlank(), modifier = Modifier.fillMaxWidth(), onClick = {
                busy = true; scope.launch {
                    // busy is reset only on failure, so the user can edit the reason and resubmit;
                    // on success the screen closes instead.
                    when (val r = StaffRepository.recordCancel(client, complaintId!!, reason)) {
                        is Result.Ok -> { Toast.makeText(context, "Cancellation submitted", Toast.LENGTH_SHORT).show(); controller.popBackStack() }
                        is Result.Err -> { error = "${r.code} ${r.message}"; busy = false }
                    }
                }
            })
        }
    }
}
