/*
 * Loads one article's staff desk record as JSON and parses it into a StoryDeskDetail. It renders
 * the article, claims, evidence, updates, corrections and verification log in a single lazy list,
 * with a form for adding to each section. Every write launches a coroutine that posts a JSON body
 * and shares one busy flag and one error slot with the others. On success a write increments
 * reloadKey, which restarts the LaunchedEffect and refetches the whole record rather than patching
 * local state. Claim creation reads the new id through parseStoryClaimId before attaching a direct
 * source.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.StoryClaimDto
import com.briberel.mobile.rebuild.data.StoryCorrectionDto
import com.briberel.mobile.rebuild.data.StoryDeskArticle
import com.briberel.mobile.rebuild.data.StoryDeskDetail
import com.briberel.mobile.rebuild.data.StoryEvidenceDto
import com.briberel.mobile.rebuild.data.StoryProfileDto
import com.briberel.mobile.rebuild.data.StorySourceDto
import com.briberel.mobile.rebuild.data.StoryUpdateDto
import com.briberel.mobile.rebuild.data.StoryVerificationEventDto
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

// Story verification desk: claims, evidence, updates and corrections of one article,
// loaded from /stories/api/admin/articles/{id}/.
@Composable
fun Scr192StoryVerificationDesk(client: ApiClient, nav: NavHostController, id: Int) {
    // Runs on every recomposition of the screen, and so always before the LaunchedEffect below
    // starts its first fetch.
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    // The only refresh trigger. The retry button and every successful write increment it, and
    // because LaunchedEffect is keyed on it, each change cancels any running load and starts a new
    // one.
    var reloadKey by remember { mutableStateOf(0) }
    // Starts as Loading, so the first composition shows StateView's loading state. On later
    // reloads the old value stays on screen until the new loadStateOf result is assigned.
    var detail by remember { mutableStateOf<LoadState<StoryDeskDetail>>(LoadState.Loading) }
    // These form fields live across recompositions and reloads, and no success handler resets
    // them, so text stays in a field after a successful post.
    var updateKind by remember { mutableStateOf("DEVELOPMENT") }
    var updateTitle by remember { mutableStateOf("") }
    var updateBody by remember { mutableStateOf("") }
    var publishNow by remember { mutableStateOf(false) }
    var claimText by remember { mutableStateOf("") }
    var claimSourceName by remember { mutableStateOf("") }
    var claimSourceUrl by remember { mutableStateOf("") }
    // Holds the wire value, not the display label, because PickerRow reports the second element of
    // each pair.
    var evidenceKind by remember { mutableStateOf("SOURCE_LINK") }
    var evidenceTitle by remember { mutableStateOf("") }
    var evidenceUrl by remember { mutableStateOf("") }
    var correctionText by remember { mutableStateOf("") }
    // Shared by all forms: while any post is running, every Add, Save and Create notice button is
    // disabled and CORROBORATE clicks return early.
    var busy by remember { mutableStateOf(false) }
    // Every action clears this at its start, and a failure puts the exception message in it. It is
    // shown once, near the end of the list, whichever form failed.
    var error by remember { mutableStateOf<String?>(null) }
    // Only Create notice sets or clears this, so a "Saved." message stays visible through later
    // actions until that button is pressed again.
    var notice by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(reloadKey) {
        // The path uses id, but id is not an effect key, so only a change of reloadKey triggers a
        // new fetch.
        detail = loadStateOf { parseStoryDeskDetail(client.getRaw("/stories/api/admin/articles/$id/")) }
    }

    KpnScreen("Story verification", onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.padding(pad)) {
            // StateView renders loading / error states and reports whether it did
            if (StateView(detail, onRetry = { reloadKey++ }, onSignIn = { nav.navigate("s03") },
                    onSubscribe = { nav.navigateTab("s06") }, onWebView = { nav.navigateTab("s15") })) return@Column
            // Once StateView has declined to render, detail is expected to be Data. The safe cast
            // still exits the column, rendering nothing, if it is any other state.
            val d = (detail as? LoadState.Data<StoryDeskDetail>)?.value ?: return@Column
            // This is null when the response has no "article" object. In that case the header is
            // omitted, the body shows its fallback, and both update Save and Create notice stay
            // disabled.
            val article = d.article
            LazyColumn(
                Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Article header + body
                item {
                    article?.let { a ->
                        Column {
                            Text(a.title ?: "(untitled)", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                            // A null status shows as DRAFT, since the fallback is uppercased as
                            // well.
                            Text((a.status ?: "draft").uppercase(), color = Apricot, fontSize = 12.sp)
                            Text("${a.kind ?: "commentary"}  •  ${a.created_at ?: ""}", color = TextSecondary, fontSize = 12.sp)
                        }
                    }
                }
                item {
                    Column {
                        SectionHeader("Body")
                        // Prefers raw_content, then summary; only when both are null does "No
                        // body." appear.
                        Text(article?.raw_content ?: article?.summary ?: "No body.", fontSize = 13.sp, color = TextSecondary)
                    }
                }
                // The section is added only when the response carries a profile object. Of its
                // three parsed fields, only disclosure is displayed.
                d.profile?.let { p ->
                    item {
                        SectionCard("Disclosure") { Text(p.disclosure ?: "Staff-authored entity profile.", fontSize = 12.sp, color = TextSecondary) }
                    }
                }

                // Claims
                item { SectionHeader("Claims") }
                items(d.claims) { claim ->
                    Column {
                        // The tag prefers the human label and falls back to the raw support_state
                        // code, then to SUPPORT.
                        ScrollCard(claim.text ?: "Untitled claim", claim.support_state_label ?: claim.support_state ?: "SUPPORT",
                            Modifier.fillMaxWidth()) {
                            val srcs = claim.sources ?: emptyList()
                            // Blank names and tiers are dropped within each source. For example,
                            // sources [{name "Court", tier "A"}, {name "Blog", tier null}] render
                            // as "Sources: Court / A, Blog".
                            Text(if (srcs.isEmpty()) "No direct sources yet." else "Sources: " + srcs.joinToString(", ") { listOf(it.name, it.tier).filter { s -> !s.isNullOrBlank() }.joinToString(" / ") }, fontSize = 11.sp, color = TextSecondary)
                        }
                        // The button is hidden only for the exact string CORROBORATED; any other
                        // state, including null, shows it.
                        if (claim.support_state != "CORROBORATED") {
                            ActionButton("CORROBORATE") {
                                // ActionButton is given no enabled flag here, so this early return
                                // is what keeps a second write from starting while one is running.
                                if (busy) return@ActionButton
                                busy = true; error = null
                                scope.launch {
                                    runCatching {
                                        // Sends {"ledger_article_ids":[id],"notes":""}, which ties
                                        // the claim to the article this screen is showing.
                                        client.postRaw("/stories/api/admin/claims/${claim.id}/corroborate/",
                                            JSONObject().put("ledger_article_ids", JSONArray().put(id)).put("notes", "").toString())
                                    }.onSuccess { reloadKey++ }.onFailure { error = it.message }
                                    // Reached after both outcomes, because runCatching turns a
                                    // failed post into a value instead of letting it escape the
                                    // coroutine.
                                    busy = false
                                }
                            }
                        }
                    }
                }
                item {
                    SectionCard("Add claim") {
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            TextField(claimText, { claimText = it }, label = { Text("Claim") },
                                modifier = Modifier.fillMaxWidth(), minLines = 2)
                            TextField(claimSourceName, { claimSourceName = it }, label = { Text("Direct source name") }, modifier = Modifier.fillMaxWidth())
                            TextField(claimSourceUrl, { claimSourceUrl = it }, label = { Text("Direct source URL") }, modifier = Modifier.fillMaxWidth())
                            PrimaryButton(
                                "Add",
                                enabled = !busy && claimText.isNotBlank(),
                            ) {
                                busy = true; error = null
                                scope.launch {
                                    runCatching {
                                        val res = client.postRaw("/stories/api/admin/articles/$id/claims/",
                                            JSONObject().put("text", claimText).toString())
                                        // This is the id of the newly created claim, and the
                                        // optional source request below is addressed to it.
                                        val claimId = parseStoryClaimId(res)
                                        // Adding a claim with a direct source name takes two
                                        // requests: the claim is created
                                        // first, and the direct source is then attached to the id
                                        // the server returned. If the second request fails, the
                                        // claim exists but reloadKey is not bumped, so the claim
                                        // only appears after a later reload.
                                        if (claimSourceName.isNotBlank()) {
                                            val body = JSONObject().put("name", claimSourceName)
                                            // The url key is left out entirely when blank, so the
                                            // server receives a name-only source.
                                            if (claimSourceUrl.isNotBlank()) body.put("url", claimSourceUrl)
                                            client.postRaw("/stories/api/admin/claims/$claimId/sources/", body.toString())
                                        }
                                    }.onSuccess { reloadKey++ }.onFailure { error = it.message }
                                    busy = false
                                }
                            }
                        }
                    }
                }

                // Evidence
                item { SectionHeader("Evidence") }
                // One card per evidence item, in the order the server returned them.
                items(d.evidence) { item ->
                    ScrollCard(item.label ?: "Evidence", item.kind ?: "EVIDENCE", Modifier.fillMaxWidth()) {
                        // Shows reference first, then notes, then an empty line when both are
                        // null.
                        Text(item.reference ?: item.notes ?: "", fontSize = 11.sp, color = TextSecondary)
                    }
                }
                item {
                    SectionCard("Add evidence") {
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Each pair maps a display label to the value sent as "kind". For
                            // example, picking "FOIA record" stores FOIA_RECORD.
                            PickerRow("Evidence kind", evidenceKind, listOf("Source link" to "SOURCE_LINK", "Court file" to "COURT_FILE", "FOIA record" to "FOIA_RECORD", "Payment dataset" to "PAYMENT_DATASET", "Expert note" to "EXPERT_NOTE")) { evidenceKind = it }
                            TextField(evidenceTitle, { evidenceTitle = it }, label = { Text("Label") }, modifier = Modifier.fillMaxWidth())
                            TextField(evidenceUrl, { evidenceUrl = it }, label = { Text("Reference or URL") }, modifier = Modifier.fillMaxWidth())
                            PrimaryButton(
                                "Add",
                                enabled = !busy && evidenceTitle.isNotBlank(),
                            ) {
                                busy = true; error = null
                                scope.launch {
                                    runCatching {
                                        client.postRaw("/stories/api/admin/articles/$id/evidence/",
                                            JSONObject().apply { put("kind", evidenceKind); put("label", evidenceTitle); put("reference", evidenceUrl) }.toString())
                                    }.onSuccess { reloadKey++ }.onFailure { error = it.message }
                                    busy = false
                                }
                            }
                        }
                    }
                }

                // Updates
                item { SectionHeader("Development updates") }
                items(d.updates) { update ->
                    ScrollCard(update.title ?: "Update", (update.kind ?: "UPDATE").uppercase(), Modifier.fillMaxWidth()) {
                        // The ifBlank fallback applies only to content. For example, empty content
                        // with a null publish_after_text and pending_publish true shows "Pending
                        // publication".
                        Text((update.content ?: "")
                            .ifBlank { update.publish_after_text ?: if (update.pending_publish) "Pending publication" else "Body not returned by this API." },
                            fontSize = 12.sp, color = TextSecondary)
                    }
                }
                item {
                    SectionCard("Add update") {
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // The chosen value is posted as "kind". DEVELOPMENT is the initial
                            // selection.
                            PickerRow("Update kind", updateKind, listOf("Development" to "DEVELOPMENT", "Follow-up" to "FOLLOWUP", "Correction" to "CORRECTION")) { updateKind = it }
                            TextField(updateTitle, { updateTitle = it }, label = { Text("Title") }, modifier = Modifier.fillMaxWidth())
                            TextField(updateBody, { updateBody = it }, label = { Text("Body") }, modifier = Modifier.fillMaxWidth(), minLines = 3)
                            LabeledSwitch("Publish immediately", publishNow, { publishNow = it })
                            PrimaryButton(
                                "Save",
                                enabled = !busy && d.article != null && updateTitle.isNotBlank() && updateBody.isNotBlank(),
                            ) {
                                busy = true; error = null
                                scope.launch {
                                    runCatching {
                                        // Unlike the other writes, this one is keyed by the
                                        // article's slug on the non-admin stories path, not by the
                                        // numeric id.
                                        client.postRaw("/stories/api/articles/${d.article!!.slug}/updates/",
                                            JSONObject().apply { put("kind", updateKind); put("title", updateTitle); put("content", updateBody); put("publish_now", publishNow) }.toString())
                                    }.onSuccess { reloadKey++ }.onFailure { error = it.message }
                                    busy = false
                                }
                            }
                            Text("Backend owner: Dana R. / Django", color = TextSecondary, fontSize = 12.sp)
                        }
                    }
                }

                // Corrections
                if (d.corrections.isNotEmpty()) {
                    item { SectionHeader("Correction") }
                    items(d.corrections) { c ->
                        ScrollCard(c.headline ?: "Correction", listOf(c.effective_date?.take(10), c.source_link).mapNotNull { it?.takeIf { s -> s.isNotBlank() } }.joinToString(" / "), Modifier.fillMaxWidth()) {
                            Text(c.body ?: "", fontSize = 12.sp, color = TextSecondary)
                        }
                    }
                }
                item {
                    SectionCard("Correction note") {
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            TextField(correctionText, { correctionText = it }, label = { Text("Correction note") },
                                modifier = Modifier.fillMaxWidth(), minLines = 3)
                            PrimaryButton(
                                "Save",
                                enabled = !busy && correctionText.isNotBlank(),
                            ) {
                                busy = true; error = null
                                scope.launch {
                                    runCatching {
                                        // Posts to the /admin/ path rather than the /stories/api/
                                        // prefix, with the note sent as "body".
                                        client.postRaw("/admin/articles/$id/add_correction/",
                                            JSONObject().put("body", correctionText).toString())
                                    }.onSuccess { reloadKey++ }.onFailure { error = it.message }
                                    busy = false
                                }
                            }
                        }
                    }
                }

                // Notice highlight, plus the outcome of the desk actions
                item {
                    // The notice and error lines sit in this item, below the forms, so a failure
                    // message from any section appears here.
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        SectionCard("Pin highlight") {
                            PrimaryButton(
                                "Create notice",
                                enabled = !busy && article != null,
                            ) {
                                // Unlike the other actions, this one also clears the notice, so a
                                // stale "Saved." never stays up beside a new outcome.
                                busy = true; error = null; notice = null
                                scope.launch {
                                    // The request body is an empty JSON object; the story is
                                    // identified only by id in the path.
                                    runCatching { client.postRaw("/admin/stories/${id}/notices/", "{}") }
                                        .onSuccess { notice = "Saved."; reloadKey++ }
                                        .onFailure { error = it.message }
                                    busy = false
                                }
                            }
                        }
                        notice?.let { Text(it, color = Mint, fontSize = 11.sp) }
                        error?.let { Text(it, color = Rose, fontSize = 11.sp) }
                    }
                }

                // Verification log
                if (d.verification_events.isNotEmpty()) {
                    item {
                        Column {
                            SectionHeader("Verification log")
                            d.verification_events.forEach { event ->
                                ScrollCard(event.summary ?: event.action ?: "Event", event.created_at?.take(16) ?: "", Modifier.fillMaxWidth())
                            }
                        }
                    }
                }
                // Trailing space so the last card is not flush with the bottom of the screen.
                item { Spacer(Modifier.height(20.dp)) }
            }
        }
    }
}

/**
 * Maps each top-level key of the response separately. A missing or non-array list key yields an
 * empty list, and a missing article or profile object yields null, so the screen can iterate
 * without null checks.
 */
private fun parseStoryDeskDetail(r: JSONObject): StoryDeskDetail {
    // A local helper reused for each claim's nested sources array, with the same empty-list
    // fallback.
    fun sources(o: JSONObject) = o.optJSONArray("sources")?.objects()?.map {
        StorySourceDto(it.optStr("name"), it.optStr("url"), it.optStr("tier"))
    } ?: emptyList()
    return StoryDeskDetail(
        article = r.optJSONObject("article")?.let {
            // optInt yields 0 when id is absent, so articles without an id still parse.
            StoryDeskArticle(it.optInt("id"), it.optStr("title"), it.optStr("kind"),
                it.optStr("status"), it.optStr("created_at"), it.optStr("raw_content"),
                it.optStr("summary"), it.optStr("slug"))
        },
        claims = r.optJSONArray("claims")?.objects()?.map {
            StoryClaimDto(it.optInt("id"), it.optStr("text"), it.optStr("support_state"),
                it.optStr("support_state_label"), sources(it))
        } ?: emptyList(),
        evidence = r.optJSONArray("evidence")?.objects()?.map {
            StoryEvidenceDto(it.optInt("id"), it.optStr("kind"), it.optStr("label"),
                it.optStr("reference"), it.optStr("notes"))
        } ?: emptyList(),
        updates = r.optJSONArray("updates")?.objects()?.map {
            StoryUpdateDto(it.optInt("id"), it.optStr("kind"), it.optStr("title"),
                it.optStr("content"), it.optStr("sort_order"), it.optStr("publish_after_text"),
                it.optBoolean("pending_publish"))
        } ?: emptyList(),
        corrections = r.optJSONArray("corrections")?.objects()?.map {
            StoryCorrectionDto(it.optInt("id"), it.optStr("headline"), it.optStr("body"),
                it.optStr("effective_date"), it.optStr("source_link"))
        } ?: emptyList(),
        verification_events = r.optJSONArray("verification_events")?.objects()?.map {
            // Events carry no id, only action, summary and timestamp.
            StoryVerificationEventDto(it.optStr("action"), it.optStr("summary"), it.optStr("created_at"))
        } ?: emptyList(),
        profile = r.optJSONObject("profile")?.let {
            // headline_payload and public_record_note are parsed here, but the screen reads only
            // disclosure.
            StoryProfileDto(it.optStr("headline_payload"), it.optStr("disclosure"),
                it.optStr("public_record_note"))
        },
    )
}

// The claim id is either wrapped in a "data" object or at the top level.
private fun parseStoryClaimId(r: JSONObject): Int {
    val data = r.optJSONObject("data")
    // When a "data" object is present, the id is read only from it, even if a top-level id also
    // exists. optInt returns 0 when the key is absent or not numeric.
    return if (data != null) data.optInt("id") else r.optInt("id")
}
