/*
 * Compose screen for writing a new news article or editing an existing one. On first composition
 * it fetches the LGA list and, when an article id is given, loads that article into the remembered
 * form fields. Picking an image uploads it at once through imageUrlForUpload and keeps the
 * returned URL. Saving turns the fields into one map and either creates or updates the article
 * depending on the id. The shared saving and loaded flags gate the buttons while network work
 * runs.
 */
package com.briberel.mobile.rebuild.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.ContentChoices
import com.briberel.mobile.core.editorPayload
import com.briberel.mobile.data.Lga
import com.briberel.mobile.rebuild.ui.KpnScreen
import kotlinx.coroutines.launch

@Composable
fun Scr19WriteArticle(client: ApiClient, nav: NavHostController, articleId: Int = 0) {
    // ctx is passed to the image upload, and scope runs upload and save coroutines tied to this
    // composition.
    val ctx = LocalContext.current; val scope = rememberCoroutineScope()
    // An explicit article id wins over one handed over through the previous entry's saved state.
    val editId = remember { nav.previousBackStackEntry?.savedStateHandle?.get<Int>("edit_article_id").also { nav.previousBackStackEntry?.savedStateHandle?.remove<Int>("edit_article_id") }.let { fromHandle -> articleId.takeIf { it != 0 } ?: fromHandle ?: 0 } }
    val title = remember { mutableStateOf("") }
    // Defaults to the COMMUNITY entry; first throws if ContentChoices.news has no entry with that
    // key. Each entry's first value is sent to the server and its second is the label shown.
    val category = remember { mutableStateOf(ContentChoices.news.first { it.first == "COMMUNITY" }) }
    val lgas = remember { mutableStateOf(emptyList<Lga>()) }; val selectedLga = remember { mutableStateOf<Lga?>(null) }
    val content = remember { mutableStateOf("") }; val image = remember { mutableStateOf("") }
    // Decides between create (0) and update in save, and picks the footer label.
    val selectedId = remember { mutableStateOf(editId) }
    val saving = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val showError = remember { mutableStateOf(false) }
    // A new article starts loaded; an edit stays unloaded, keeping the footer button disabled,
    // until the effect below finishes.
    val loaded = remember { mutableStateOf(editId == 0) }
    // LGAs are fetched before the article so its lga id can be matched to an entry in the list. An
    // unknown category key leaves the current choice (COMMUNITY by default) in place. A missing
    // article shows an error but still marks the form loaded.
    LaunchedEffect(Unit) { lgas.value = client.lgas(); if (editId != 0) { val a = client.newsDetail(editId); if (a != null) { title.value = a.title; category.value = ContentChoices.news.firstOrNull { it.first == a.category } ?: category.value; selectedLga.value = lgas.value.firstOrNull { it.id == a.lga }; content.value = a.content; image.value = a.featuredImage.orEmpty() } else { error.value = "Could not load the article"; showError.value = true }; loaded.value = true } }
    // A cancelled pick (null uri) does nothing. While uploading, saving disables both the footer
    // and image buttons. A failed upload keeps the previous image URL and shows an error.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? -> if (uri != null) { saving.value = true; scope.launch { try { image.value = imageUrlForUpload(client, ctx, uri) } catch (e: Exception) { error.value = "Image upload failed"; showError.value = true } finally { saving.value = false } } } }

    // The same image URL goes into both image and featured_image, or null into both when blank.
    // The title is trimmed but content is sent as typed; lga is null when None is chosen.
    fun payload(): Map<String, Any?> = mapOf(
        "title" to title.value.trim(),
        "category" to category.value.first,
        "lga" to selectedLga.value?.id,
        "content" to content.value,
        "content_json" to editorPayload(content.value, emptyList()),
        "image" to (if (image.value.isBlank()) null else image.value),
        "featured_image" to (if (!image.value.isBlank()) image.value else null),
    )

    // With publish true a successful save closes the screen; otherwise it stays open.
    fun save(publish: Boolean) {
        // A headline of only spaces counts as blank and is rejected before any request.
        if (title.value.isBlank()) {
            error.value = "Write a clear, factual headline"
            showError.value = true
            return
        }
        saving.value = true
        scope.launch {
            try {
                val id = selectedId.value
                // For example, id 0 calls saveNews, while id 12 calls updateNews(12, …).
                val st = if (id == 0) client.saveNews(payload()) else client.updateNews(id, payload())
                // Only a 2xx status counts as success; for example, 201 succeeds and 409 shows the
                // save error.
                if (st in 200..299) { if (publish) nav.popBackStack() } else { error.value = "Could not save the article"; showError.value = true }
            } finally {
                // Runs even if the client call throws, so the button is not left disabled.
                saving.value = false
            }
        }
    }

    // The screen title follows editId, while the footer label follows selectedId.
    val s = if (editId != 0) "Edit article" else "New article"
    // The footer button is enabled only after loading and while no upload or save is running.
    KpnScreen(s, back = { nav.popBackStack() }, footer = {
        Button(onClick = { save(true) }, enabled = loaded.value && !saving.value, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(6.dp)) { Text(if (selectedId.value == 0) "Publish" else "Save", style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(vertical = 14.dp)) }
    }) {
        Card(Modifier.padding(14.dp).fillMaxWidth()) {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    Text(if (editId == 0) "New article" else "Edit article", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    OutlinedTextField(value = title.value, onValueChange = { title.value = it }, label = { Text("Headline") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    Text("Category", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                    val categoryOpen = remember { mutableStateOf(false) }
                    // The button shows the chosen label, and picking an item stores the whole
                    // key/label pair.
                    Box { OutlinedButton(onClick = { categoryOpen.value = true }, modifier = Modifier.fillMaxWidth()) { Text(category.value.second) }; DropdownMenu(expanded = categoryOpen.value, onDismissRequest = { categoryOpen.value = false }) { ContentChoices.news.forEach { c -> DropdownMenuItem(text = { Text(c.second) }, onClick = { category.value = c; categoryOpen.value = false }) } } }
                    Text("Lga", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                    val lgaOpen = remember { mutableStateOf(false) }
                    // The None item clears the LGA, so the payload sends null for lga.
                    Box { OutlinedButton(onClick = { lgaOpen.value = true }, modifier = Modifier.fillMaxWidth()) { Text(selectedLga.value?.label ?: "None") }; DropdownMenu(expanded = lgaOpen.value, onDismissRequest = { lgaOpen.value = false }) { DropdownMenuItem(text = { Text("None") }, onClick = { selectedLga.value = null; lgaOpen.value = false }); lgas.value.forEach { l -> DropdownMenuItem(text = { Text(l.label) }, onClick = { selectedLga.value = l; lgaOpen.value = false }) } } }
                    Text("Content", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                    OutlinedTextField(value = content.value, onValueChange = { content.value = it }, placeholder = { Text("Write the article…") }, shape = RoundedCornerShape(6.dp), modifier = Modifier.fillMaxWidth().height(140.dp), textStyle = MaterialTheme.typography.bodyMedium)
                    // Remove only clears the URL locally; the next save then sends null for both
                    // image fields.
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) { OutlinedButton(onClick = { launcher.launch("image/*") }, enabled = !saving.value) { Text(if (image.value.isBlank()) "Choose image" else "Change image") }; if (image.value.isNotBlank()) TextButton(onClick = { image.value = "" }) { Text("Remove") } }
                }
        }
        // A single dialog serves every error. Dismissing it hides the dialog but leaves the
        // message text in error.
        if (showError.value) AlertDialog(onDismissRequest = { showError.value = false }, confirmButton = { TextButton(onClick = { showError.value = false }) { Text("OK") } }, text = { Text(error.value.orEmpty()) })
    }
}
