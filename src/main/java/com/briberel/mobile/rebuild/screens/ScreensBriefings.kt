/*
 * Builds the staff briefing and alert screens on top of StaffLoadScreen, which takes a title, a
 * key and a load function and hands the loaded value to a lazy-list builder. Each screen first
 * calls StaffRepository.ensureInit with the client. It then keeps filters, busy flags and messages
 * in remembered states and filters the loaded rows inside the builder, so changing a filter only
 * recomposes. Where a screen has a reloadKey state, that state is passed both as StaffLoadScreen's
 * key and to the actions that change data. The new-rule and edit forms share AlertRuleFields, send
 * their request through StaffRepository, pop back on success and show the first field error
 * otherwise.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.AlertRuleCreateRequest
import com.briberel.mobile.rebuild.data.AlertRuleKindOption
import com.briberel.mobile.rebuild.data.AlertRuleRow
import com.briberel.mobile.rebuild.data.AlertRuleUpdateRequest
import com.briberel.mobile.rebuild.data.BriefingRow
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.Mb2Chip
import com.briberel.mobile.rebuild.ui.StatusChip
import kotlinx.coroutines.launch

// Briefings (s175, s176), alert rules (s177, s177/new, s178) and the user's own alerts (s179).

/** Opens the briefing's detail; the card click of a briefing row. */
internal fun briefingCardClick(nav: NavHostController, row: BriefingRow) = OpenBriefingAction(nav, row)()

/** "Generate daily" (s175) through [scr175BriefingsGenerate], once the message of an earlier try is cleared. */
internal suspend fun generateDaily(
    client: ApiClient, busy: MutableState<Boolean>, reloadKey: MutableState<Int>, error: MutableState<String?>,
) {
    error.value = null
    scr175BriefingsGenerate(client, busy, reloadKey, error)
}

@Composable
fun Scr175Briefings(client: ApiClient, nav: NavHostController) {
    // ensureInit runs on every composition before any state is read, as in every other staff
    // screen in this document.
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val reloadKey = remember { mutableStateOf(0) }
    // null means no period filter, so every briefing is shown.
    val periodFilter = remember { mutableStateOf<String?>(null) }
    StaffLoadScreen("Briefings", nav, reloadKey.value, { StaffRepository.briefings(client) }) { page, _ ->
        item { Scr175BriefingsContent(error, scope, client, nav, busy, reloadKey) }
        item { Scr175PeriodFilterItem(periodFilter) }
        // Filtering happens in the builder over the loaded page, so choosing a period needs no new
        // request. A row passes when no period is chosen or when its period_kind equals the chosen
        // value exactly, with case counting.
        val rows = page.results.filter { periodFilter.value == null || it.period_kind == periodFilter.value }
        if (rows.isEmpty()) item { Text("No briefings here.", color = KpnColors.muted) }
        // BriefingItemContent returns a function of (item scope, index). It is built once per
        // builder run and then called for each row index.
        val content = BriefingItemContent(rows, nav)
        // These items are indexed over the filtered rows and carry no key.
        items(rows.size) { i -> content(this, i) }
    }
}

@Composable
fun Scr176BriefingDetail(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val notice = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val reloadKey = remember { mutableStateOf(0) }
    // The key is the (id, reloadKey) pair, so a different briefing and a bumped counter both give
    // a new key.
    StaffLoadScreen("Briefing", nav, id to reloadKey.value, { loadBriefingDetail(client, id) }) { detail, _ ->
        item { with(BriefingDetailHeader(detail)) { Content() } }
        // data is nullable. Without it, the stats and sections are skipped, but the body, Telegram
        // and send items still appear.
        detail.data?.let { data ->
            if (data.stats.isNotEmpty()) item { with(BriefingDetailStats(data)) { Content() } }
            // Restricted sections are shown only to those the server lets see security content.
            val sections = data.sections.filter { !it.restricted || detail.show_security }
            // The section renderer gets the list after the restricted filter, so indexes count
            // only the visible sections.
            val section = BriefingSectionItem(sections)
            items(sections.size) { i -> section(this, i) }
        }
        // The body item is added only when the text has more than whitespace.
        if (detail.body.isNotBlank()) item { BriefingTextItem(detail)(this) }
        item { BriefingTelegramItem(detail)(this) }
        // The send section receives notice and error as separate states, plus reloadKey.
        item { BriefingDetailSendSection(scope, client, id, error, notice, busy, reloadKey).Content() }
    }
}

/** One alert rule's card body: its kind, channels, recipients and whether it is on. */
@Composable
internal fun AlertRuleCardBody(rule: AlertRuleRow) {
    // A blank label falls back to the prettified key, and the edit form's title uses the same
    // fallback.
    Text(rule.label.ifBlank { staff2Prettify(rule.key) }, style = MaterialTheme.typography.titleMedium)
    // Each list is joined with ", ". An empty list gives an empty string, which is still passed to
    // Staff2Meta.
    Staff2Meta("Channels", rule.channels.joinToString(", "))
    Staff2Meta("Recipients", rule.recipient_capability)
    Staff2Meta("Emails", rule.email_list.joinToString(", "))
    Staff2Meta("Telegram chats", rule.chat_id_list.joinToString(", "))
    Spacer(Modifier.height(6.dp))
    StatusChip(if (rule.enabled) "Enabled" else "Disabled", if (rule.enabled) ChipTone.SUCCESS else ChipTone.NEUTRAL)
}

@Composable
fun Scr177AlertRules(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    // The key is the constant Unit, so it never changes while the screen is shown.
    StaffLoadScreen("Alert rules", nav, Unit, { loadAlertRules(client) }) { data, _ ->
        item { StaffPrimaryButton("New alert rule", { nav.navigate(R.S177New) }, Modifier.fillMaxWidth()) }
        if (data.results.isEmpty()) item { Text("No alert rules yet.", color = KpnColors.muted) }
        // Keying by rule id ties each card's composition to its rule rather than its position when
        // the list changes.
        items(data.results, key = { it.id }) { rule ->
            KpnCard(onClick = { nav.navigate(R.s178(rule.id)) }) { AlertRuleCardBody(rule) }
        }
    }
}

/** Delivery channels an alert rule can use. */
private val AlertChannels = listOf("EMAIL" to "Email", "TELEGRAM" to "Telegram")

/** The fields an alert rule shares between the new-rule and edit forms. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AlertRuleFields(
    enabled: MutableState<Boolean>, channels: MutableState<List<String>>, capability: MutableState<String>,
    emails: MutableState<String>, chatIds: MutableState<String>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(enabled.value, { enabled.value = it })
        Text("Enabled", style = MaterialTheme.typography.bodyMedium)
    }
    Text("Channels", color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        AlertChannels.forEach { (key, label) ->
            Mb2Chip(key in channels.value, { channels.value = if (key in channels.value) channels.value - key else channels.value + key }, label)
        }
    }
    Spacer(Modifier.height(8.dp))
    Staff2Field("Recipient capability", capability.value, { capability.value = it })
    Spacer(Modifier.height(8.dp))
    // Emails and chat ids stay as raw comma-separated text and are trimmed only when the request
    // is built.
    Staff2Field("Recipient emails (comma separated)", emails.value, { emails.value = it })
    Spacer(Modifier.height(8.dp))
    Staff2Field("Telegram chat ids (comma separated)", chatIds.value, { chatIds.value = it })
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Scr177NewAlertRule(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val key = remember { mutableStateOf("") }
    val enabled = remember { mutableStateOf(true) }
    // A new rule starts enabled, with only the EMAIL channel chosen.
    val channels = remember { mutableStateOf(listOf("EMAIL")) }
    val capability = remember { mutableStateOf("") }
    val emails = remember { mutableStateOf("") }
    val chatIds = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // The rules are loaded here only for data.kinds, which fills the kind chips.
    StaffLoadScreen("New alert rule", nav, Unit, { loadAlertRules(client) }) { data, _ ->
        item {
            Text("Alert kind", color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only one kind can be chosen, because a tap replaces key. A blank label shows the
                // kind's key instead.
                data.kinds.forEach { k: AlertRuleKindOption -> Mb2Chip(key.value == k.key, { key.value = k.key }, k.label.ifBlank { k.key }) }
            }
        }
        item { AlertRuleFields(enabled, channels, capability, emails, chatIds) }
        item { with(Scr177NewAlertRuleErrorItem(error)) { Content() } }
        item {
            StaffPrimaryButton("Create rule", {
                // busy is set before the coroutine starts. The button stays disabled while busy,
                // and also until a kind is chosen.
                busy.value = true
                scope.launch {
                    // Only the outer whitespace of each text is trimmed. Each comma list is sent
                    // as one string, so " a, b " goes as "a, b".
                    val body = AlertRuleCreateRequest(key.value, enabled.value, channels.value, capability.value.trim(), emails.value.trim(), chatIds.value.trim())
                    when (val r = StaffRepository.alertRuleCreate(client, body)) {
                        is Result.Ok -> { busy.value = false; nav.popBackStack() }
                        is Result.Err -> { error.value = r.fields.values.firstOrNull() ?: r.message; busy.value = false }
                    }
                }
            }, Modifier.fillMaxWidth(), enabled = !busy.value && key.value.isNotBlank())
        }
    }
}

/** Saves the edited rule; back to the list on success, the server's message otherwise. */
internal suspend fun Scr178AlertRuleFormSubmit(
    client: ApiClient, id: Int, nav: NavHostController, enabled: MutableState<Boolean>, channels: MutableState<List<String>>,
    capability: MutableState<String>, emails: MutableState<String>, chatIds: MutableState<String>,
    error: MutableState<String?>, busy: MutableState<Boolean>,
) {
    // The update request carries no kind. It sends the same trimmed fields as the create request,
    // without the key.
    val body = AlertRuleUpdateRequest(enabled.value, channels.value, capability.value.trim(), emails.value.trim(), chatIds.value.trim())
    // On success busy is cleared before the pop. On failure the first field error, or else the
    // message, is shown.
    when (val r = StaffRepository.alertRuleUpdate(client, id, body)) {
        is Result.Ok -> { busy.value = false; nav.popBackStack() }
        is Result.Err -> { error.value = r.fields.values.firstOrNull() ?: r.message; busy.value = false }
    }
}

@Composable
fun Scr178AlertRuleForm(client: ApiClient, nav: NavHostController, id: Int) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val enabled = remember { mutableStateOf(false) }
    val channels = remember { mutableStateOf(emptyList<String>()) }
    val capability = remember { mutableStateOf("") }
    val emails = remember { mutableStateOf("") }
    val chatIds = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    // loaded guards the copy into the form states so it happens only after the first successful
    // load. A later load for the same screen does not overwrite what has been typed.
    val loaded = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    StaffLoadScreen("Alert rule", nav, id, {
        // The copy runs inside the load function, so the form states are filled before
        // StaffLoadScreen gets the result.
        StaffRepository.alertRule(client, id).also { r ->
            if (r is Result.Ok && !loaded.value) {
                val rule = r.value
                enabled.value = rule.enabled; channels.value = rule.channels; capability.value = rule.recipient_capability
                // The form takes recipient_emails and telegram_chat_ids as strings, while the card
                // shows email_list and chat_id_list joined.
                emails.value = rule.recipient_emails; chatIds.value = rule.telegram_chat_ids; loaded.value = true
            }
        }
    }) { rule, _ ->
        item {
            Text(rule.label.ifBlank { staff2Prettify(rule.key) }, style = MaterialTheme.typography.titleLarge)
            // The line is drawn only when updated_by is present.
            rule.updated_by?.let { Text("Last changed by ${it.name}", color = KpnColors.muted, style = MaterialTheme.typography.bodySmall) }
        }
        item { AlertRuleFields(enabled, channels, capability, emails, chatIds) }
        // The save item receives every field state, plus loaded, error and busy.
        item { Scr178AlertRuleFormItem7(scope, client, id, nav, enabled, channels, capability, emails, chatIds, error, loaded, busy) }
    }
}

@Composable
fun Scr179MyAlerts(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    // null shows every alert, "NEW" only unread ones and "READ" only read ones. Any other value
    // also shows all of them.
    val readFilter = remember { mutableStateOf<String?>(null) }
    val reloadKey = remember { mutableStateOf(0) }
    // reloadKey is the load key, and it is also handed to the mark-read click for each unread
    // alert.
    StaffLoadScreen("My alerts", nav, reloadKey.value, { loadMyAlerts(client) }) { data, _ ->
        item { Scr179MyAlertsHeader(data) }
        item { Scr179MyAlertsFilterRow(readFilter) }
        val rows = data.results.filter {
            when (readFilter.value) { "NEW" -> !it.is_read; "READ" -> it.is_read; else -> true }
        }
        if (rows.isEmpty()) item { Text("No alerts here.", color = KpnColors.muted) }
        items(rows, key = { it.id }) { alert ->
            KpnCard {
                Text(alert.title, style = MaterialTheme.typography.titleMedium)
                if (alert.message.isNotBlank()) Text(alert.message, style = MaterialTheme.typography.bodyMedium)
                // The kind and the date each drop out when they come back blank, and the rest are
                // joined with " · ". With both present the line reads "kind · date", with one it
                // shows just that one, and with neither the line is skipped.
                val meta = listOfNotNull(staff2Prettify(alert.kind).ifBlank { null }, staff2FmtDate(alert.created_at).ifBlank { null }).joinToString(" · ")
                if (meta.isNotBlank()) Text(meta, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(8.dp))
                // A read alert shows a neutral chip, while an unread one shows a button that
                // receives the scope, client, alert and reloadKey.
                if (alert.is_read) StatusChip("Read", ChipTone.NEUTRAL)
                else StaffSecondaryButton("Mark read", Scr179MyAlertsMarkReadClick(scope, client, alert, reloadKey))
            }
        }
    }
}
