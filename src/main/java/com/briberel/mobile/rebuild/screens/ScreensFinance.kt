/*
 * Finance and audit screens for the app, built with Compose. List screens pair rememberFinLoad,
 * which keeps a load state and a reload counter, with FinListScreen, which draws the body once
 * data arrives and otherwise shows a StateView whose retry bumps that counter to fetch again. Form
 * screens keep each field in a remembered MutableState and hand those states to submit helpers
 * that set busy and error and pop back on success. Capability checks through hasCapOrPresident
 * decide whether create buttons appear in the bottom bar.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.AuditReportDto
import com.briberel.mobile.data.Donation
import com.briberel.mobile.data.Expense
import com.briberel.mobile.data.FinanceSummary
import com.briberel.mobile.data.FinancialReportDto
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.Mb2DetailCard
import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.fmtMoney
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ── Finance and audit screens ──────────────────────────────────────────────────

/** Loads [load] into a state keyed on the returned reload counter. */
@Composable
internal fun <T> rememberFinLoad(load: suspend () -> Result<T>): Pair<LoadState<T>, MutableState<Int>> {
    // Reload counter: each increment changes the LaunchedEffect key below, which cancels any load
    // still running and starts a fresh one.
    val reload = remember { mutableStateOf(0) }
    // Starts as Loading only on first composition; a later reload does not reset it, so the
    // previous data or error stays on screen until the new result is assigned.
    val state = remember { mutableStateOf<LoadState<T>>(LoadState.Loading) }
    // The result of loadStateOf replaces the state only after the suspend load finishes; a key
    // change mid-load cancels this coroutine, so an older request cannot overwrite a newer one.
    LaunchedEffect(reload.value) { state.value = loadStateOf(load) }
    // Reading state.value here subscribes the calling composable, so it recomposes when the load
    // completes.
    return state.value to reload
}

/** A titled screen whose list is drawn once [state] holds data. */
@Composable
internal fun <T> FinListScreen(
    title: String,
    nav: NavHostController,
    state: LoadState<T>,
    reload: MutableState<Int>,
    bottom: (@Composable ColumnScope.() -> Unit)? = null,
    header: LazyListScope.() -> Unit = {},
    body: LazyListScope.(T) -> Unit,
) {
    // A bottom bar is built only when bottom is given, wrapped in a full-width padded Column;
    // otherwise bottomBar receives null.
    KpnScreen(title, onBack = { nav.popBackStack() }, bottomBar = bottom?.let { b ->
        { Column(Modifier.fillMaxWidth().padding(20.dp, 12.dp)) { b() } }
    }) { pad ->
        LazyColumn(
            Modifier.padding(pad),
            contentPadding = PaddingValues(20.dp, 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The header is emitted before the state check, so filters and messages stay visible
            // while loading or after an error.
            header()
            // Any state other than Data becomes a single StateView item; retry increments the
            // reload counter shared with rememberFinLoad, and sign-in navigates to route "s03".
            if (state is LoadState.Data) body(state.value)
            else item { StateView(state, onRetry = { reload.value++ }, onSignIn = { nav.navigate("s03") }) }
        }
    }
}

/** Income, spending, balance and pending donations of a finance summary. */
@Composable
internal fun FinanceFigures(summary: FinanceSummary) {
    // Money figures go through fmtMoney and get a naira sign; pending donations is a plain count,
    // so it has no currency prefix.
    Mb2DetailCard(listOf(
        "Income" to "₦${fmtMoney(summary.total_income)}",
        "Expenses" to "₦${fmtMoney(summary.total_expenses)}",
        "Balance" to "₦${fmtMoney(summary.balance)}",
        "Pending donations" to summary.pending_donations.toString(),
    ))
}

/**
 * Turns an upper-case code into a sentence-case label, e.g. "OFFICE_SUPPLIES" becomes "office
 * supplies" and then "Office supplies"; expense categories reuse it as well.
 */
internal fun donationStatusLabel(status: String): String =
    status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }

/**
 * Matching ignores case; any status not listed, such as "UNVERIFIED" or an empty string, falls
 * through to GOLD.
 */
internal fun donationTone(status: String): ChipTone = when (status.uppercase()) {
    "VERIFIED", "RECORDED" -> ChipTone.SUCCESS
    "REJECTED" -> ChipTone.DANGER
    else -> ChipTone.GOLD
}

@Composable
fun Scr65FinanceDashboard(client: ApiClient, nav: NavHostController) {
    // Both fetchers run one after the other inside a single client.safe call, and their results
    // are combined into one FinanceDashboardData.
    val (state, reload) = rememberFinLoad {
        client.safe { FinanceDashboardData(FinanceEnvFetcher(client)(), FinanceSummaryFetcher(client)()) }
    }
    // The whole dashboard is one lazy item; FinanceDashboardColumnContent returns a composable
    // lambda that is invoked at once.
    FinListScreen("Finance", nav, state, reload) { data ->
        item { FinanceDashboardColumnContent(data, nav)() }
    }
}

@Composable
fun Scr91FinanceSummary(client: ApiClient, nav: NavHostController) {
    val (state, reload) = rememberFinLoad {
        // The summary loads first; if it fails, expenses are never requested and that error is
        // returned. Otherwise the expenses error, if any, is returned. On success, groupBy keeps
        // categories in order of first appearance, e.g. expenses A:VENUE, B:PRINTING, C:VENUE give
        // [VENUE to [A, C], PRINTING to [B]].
        when (val s = loadFinanceSummary(client)) {
            is Result.Err -> s
            is Result.Ok -> when (val e = client.safe { client.api.expenses() }) {
                is Result.Err -> e
                is Result.Ok -> Result.Ok(s.value to e.value.results.groupBy { it.category }.entries.toList())
            }
        }
    }
    // The lambda destructures the summary and category-list pair built by the loader above.
    FinListScreen("Finance summary", nav, state, reload) { (summary, categories) ->
        item { MbTitle("Finance summary") }
        item { FinanceSummaryItem(summary) }
        // One lazy item per category entry; CategoryCardItem returns a function that is called
        // with this LazyItemScope and the index.
        items(categories.size) { i -> CategoryCardItem(categories)(this, i) }
    }
}

@Composable
fun Scr92Donations(client: ApiClient, nav: NavHostController) {
    // The scope is passed to the row actions so their requests outlive a single recomposition but
    // end with the screen.
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<String?>(null) }
    val filter = remember { mutableStateOf<String?>(null) }
    val (state, reload) = rememberFinLoad(DonationsLoader(client))
    // Filtering runs in the body over the page already loaded: a null filter shows everything,
    // otherwise statuses are compared ignoring case, so changing the filter never refetches.
    FinListScreen("Donations", nav, state, reload, bottom = { ActionBarContent(nav)(this) },
        header = { item { DonationsHeaderItem(message)() }; item { DonationsFilterRow(filter)() } }) { page ->
        val shown = page.results.filter { filter.value == null || it.status.equals(filter.value, ignoreCase = true) }
        // All filtered rows share one item, and the rows receive reload so an action on a donation
        // can trigger a fresh load.
        item { DonationRowItem(shown, nav, scope, client, message, reload) }
    }
}

@Composable
fun Scr93DonationVerify(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val showReject = remember { mutableStateOf(false) }
    val rejectReason = remember { mutableStateOf("") }
    val (state, reload) = rememberFinLoad { fetchDonation(client, id) }
    // When the state is not Data the safe calls yield null, and String?.equals returns false for a
    // null receiver, so verify buttons appear only once a loaded donation's status is "UNVERIFIED"
    // in any case.
    val unverified = (state as? LoadState.Data)?.value?.status.equals("UNVERIFIED", ignoreCase = true)
    FinListScreen("Verify donation", nav, state, reload,
        bottom = if (unverified) ({ VerifyDonationButtons(message, scope, client, id, nav, busy, showReject) }) else null) { d ->
        item { VerifyDonationHeader(d) }
        item { VerifyDonationDetails(d) }
    }
    // The reject dialog is drawn after FinListScreen, so it overlays the screen whenever
    // showReject is true.
    if (showReject.value) {
        // Reject is enabled only for a non-blank reason while nothing is busy, and busy is set
        // before the launch so a second tap cannot start another request.
        AlertDialog(
            onDismissRequest = { showReject.value = false },
            title = { Text("Reject donation") },
            text = { B3Field("Reason", rejectReason.value, { rejectReason.value = it }, singleLine = false, minLines = 3) },
            confirmButton = {
                TextButton(enabled = rejectReason.value.isNotBlank() && !busy.value, onClick = {
                    busy.value = true
                    scope.launch { donationVerifySubmit(client, nav, id, rejectReason, message, busy, showReject) }
                }) { Text("Reject") }
            },
            dismissButton = { TextButton(onClick = { showReject.value = false }) { Text("Cancel") } },
        )
    }
}

@Composable
fun Scr94AddExpense(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val description = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    // New expenses default to the "OTHER" category, one of the picker's codes below.
    val category = remember { mutableStateOf("OTHER") }
    val notes = remember { mutableStateOf("") }
    // Defaults to today's date in ISO yyyy-MM-dd form from the device clock, matching the field's
    // placeholder.
    val date = remember { mutableStateOf(java.time.LocalDate.now().toString()) }
    val message = remember { mutableStateOf<String?>(null) }
    val saving = remember { mutableStateOf(false) }
    // Nothing needs loading, so a constant Data(Unit) and a throwaway reload counter make
    // FinListScreen draw the form at once.
    FinListScreen("Add expense", nav, LoadState.Data(Unit), remember { mutableStateOf(0) },
        bottom = { SaveExpenseButton(scope, client, nav, saving, description, amount, category, notes, date, message) }) {
        item { AddExpenseHeader(message) }
        item {
            Column {
                B3Field("Description", description.value, { description.value = it })
                // Only digits and dots are kept as the user types, e.g. "₦1,200.50" becomes
                // "1200.50".
                B3Field("Amount (₦)", amount.value, { v -> amount.value = v.filter { it.isDigit() || it == '.' } }, placeholder = "0")
                // The picker stores the raw code and shows its donationStatusLabel text, e.g.
                // value "OFFICE_SUPPLIES" displayed as "Office supplies".
                B3Picker("Category", listOf("VENUE", "PRINTING", "TRANSPORT", "OFFICE_SUPPLIES", "COMMUNICATION", "EVENTS", "OTHER")
                    .map { it to donationStatusLabel(it) }, category.value) { category.value = it }
                B3Field("Date", date.value, { date.value = it }, placeholder = "YYYY-MM-DD")
                B3Field("Notes", notes.value, { notes.value = it }, "Optional", singleLine = false, minLines = 3)
            }
        }
    }
}

@Composable
fun Scr95FinancialReports(client: ApiClient, nav: NavHostController) {
    // "All" is the sentinel that turns the period filter off.
    val filter = remember { mutableStateOf("All") }
    val (state, reload) = rememberFinLoad { client.safe { client.api.financialReports() } }
    // The New report button appears only with the MANAGE_FINANCIAL_REPORTS capability and
    // navigates to route "s126".
    FinListScreen("Financial reports", nav, state, reload, bottom = if (hasCapOrPresident("MANAGE_FINANCIAL_REPORTS")) ({
        com.briberel.mobile.rebuild.ui.KpnButton("New report", { nav.navigate("s126") }, Modifier.fillMaxWidth())
    }) else null) { page ->
        val periods = page.results.map { it.report_period }.filter { it.isNotBlank() && it != "Quarterly" }.distinct()
        item { MbTitle("Financial reports") }
        // Chips come from the distinct non-blank periods in the loaded page, excluding a literal
        // "Quarterly"; the selected chip writes into filter.
        item { PeriodChipRow(periods, filter) }
        // Anything other than "All" matches periods containing the filter text, ignoring case;
        // "Quarterly" also matches periods starting with "Q", e.g. "Q2".
        val shown = page.results.filter { filter.value == "All" || it.report_period.contains(filter.value, ignoreCase = true) ||
            (filter.value == "Quarterly" && it.report_period.startsWith("Q")) }
        // When the filter matches nothing, no row item is added, leaving only the title and chips.
        if (shown.isNotEmpty()) item { ReportRowItem(shown) }
    }
}

/**
 * Only forwards to hasCap from the ui package; the screens here use it to decide whether a create
 * button is shown.
 */
internal fun hasCapOrPresident(cap: String) = com.briberel.mobile.rebuild.ui.hasCap(cap)

@Composable
fun Scr96AuditReports(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<String?>(null) }
    val filter = remember { mutableStateOf<String?>(null) }
    val (state, reload) = rememberFinLoad { loadAuditReports(client) }
    FinListScreen("Audit reports", nav, state, reload,
        bottom = if (hasCapOrPresident("MANAGE_AUDIT_REPORTS")) ({ NewAuditReportButton(nav) }) else null,
        header = { item { AuditReportsHeader(message.value) }; item { AuditReportFilters(filter) } }) { page ->
        val shown = page.results.filter { filter.value == null || it.status.equals(filter.value, ignoreCase = true) }
        // Scr96AuditReportsItem returns a callable value; with(...) { invoke() } runs it inside
        // this lazy item, and it receives reload and message for its row actions.
        if (shown.isNotEmpty()) item { with(Scr96AuditReportsItem(shown, scope, client, message, reload)) { invoke() } }
    }
}

@Composable
fun Scr125AddDonation(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val donor = remember { mutableStateOf("") }
    val reference = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    val channel = remember { mutableStateOf("Bank transfer") }
    val note = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    KpnScreen("Add donation", onBack = { nav.popBackStack() }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp, 12.dp)) {
            // The action bar object receives every form state so its Content can read the current
            // fields, report errors and set busy.
            with(Scr125AddDonationActionBar(scope, client, nav, amount, error, channel, note, busy, donor, reference)) { Content() }
        }
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            // The fields share the error state, so a validation or server message can be shown
            // beside the inputs.
            Scr125AddDonationFields(donor, reference, amount, channel, note, error)
        }
    }
}

/** Creates the financial report from the form; both buttons send the same report. */
internal fun submitReport(
    scope: CoroutineScope,
    period: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
    client: ApiClient,
    controller: NavHostController,
    income: MutableState<String>,
    expenses: MutableState<String>,
    summary: MutableState<String>,
) {
    // A blank period stops here with a message; no request is sent and busy is left unchanged.
    if (period.value.isBlank()) { error.value = "Add the period."; return }
    // busy is raised before the coroutine starts so the buttons can be disabled while the request
    // runs.
    busy.value = true
    error.value = null
    scope.launch {
        // Success leaves the form by popping the back stack; a failure clears busy and shows the
        // message so the user can edit and retry.
        when (val r = client.safe { scr126SubmitResult(client, period, income, expenses, summary) }) {
            is Result.Ok -> controller.popBackStack()
            is Result.Err -> { busy.value = false; error.value = r.message }
        }
    }
}

@Composable
fun Scr126FinancialReportForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val period = remember { mutableStateOf("") }
    val income = remember { mutableStateOf("") }
    val expenses = remember { mutableStateOf("") }
    val summary = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    KpnScreen("New financial report", onBack = { nav.popBackStack() }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp, 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The buttons get the same state objects the fields edit, so a submission reads
            // whatever text is current at the moment of the tap.
            Scr126ActionButtons(scope, client, nav, period, error, busy, income, expenses, summary)
        }
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            Scr126ReportFields(period, income, expenses, summary, error)
        }
    }
}

/** Creates the audit report as a draft, then submits it when [submit] is true. */
internal fun Scr127AuditReportFormSubmit(
    scope: CoroutineScope,
    findings: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
    client: ApiClient,
    controller: NavHostController,
    title: MutableState<String>,
    period: MutableState<String>,
    recommendations: MutableState<String>,
    submit: Boolean,
) {
    // Same guard as submitReport: a blank period stops before any request is sent or busy is
    // touched.
    if (period.value.isBlank()) { error.value = "Add the period."; return }
    busy.value = true
    error.value = null
    scope.launch {
        val created = client.safe { createAuditReportDraft(client, title, period, findings, recommendations) }
        // Submission is attempted only when submit is true and the draft was created; if
        // submission fails, the draft from the first step is not undone here.
        val r = if (submit && created is Result.Ok) client.safe { submitCreatedAuditReport(client, created) } else created
        // Either path pops back on success; on failure busy is cleared so the form can be used
        // again.
        when (r) {
            is Result.Ok -> controller.popBackStack()
            is Result.Err -> { busy.value = false; error.value = r.message }
        }
    }
}

@Composable
fun Scr127AuditReportForm(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val title = remember { mutableStateOf("") }
    val period = remember { mutableStateOf("") }
    val findings = remember { mutableStateOf("") }
    val recommendations = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    KpnScreen("New audit report", onBack = { nav.popBackStack() }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp, 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The action bar factory returns a function taking the RowScope, called here with
            // this.
            AuditReportFormActionBar(scope, client, nav, findings, error, busy, title, period, recommendations)(this)
        }
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            // Likewise invoked with the ColumnScope, so the fields lay out inside the scrolling
            // Column.
            AuditReportFormFields(title, period, findings, recommendations, error)(this)
        }
    }
}

@Composable
fun Scr130Expenses(client: ApiClient, nav: NavHostController) {
    val (state, reload) = rememberFinLoad { loadExpenses(client) }
    // The Record expense button appears only with the RECORD_EXPENSE capability and navigates to
    // route "s94".
    FinListScreen("Expenses", nav, state, reload, bottom = if (hasCapOrPresident("RECORD_EXPENSE")) ({
        com.briberel.mobile.rebuild.ui.KpnButton("Record expense", { nav.navigate("s94") }, Modifier.fillMaxWidth())
    }) else null) { page ->
        item { MbTitle("Expenses") }
        item {
            // Every expense row sits inside one card in a single lazy item, so rows are not
            // composed lazily one by one.
            KpnCard {
                // The subtitle joins the category label and date with " · " after dropping blanks,
                // e.g. "Venue" alone when the date is empty; blank notes are passed as null.
                page.results.forEach { e ->
                    Mb2RowContent(e.description, listOf(donationStatusLabel(e.category), e.date).filter { it.isNotBlank() }.joinToString(" · "),
                        e.notes.ifBlank { null }) {
                        Text("₦${fmtMoney(e.amount)}", color = KpnColors.ink, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
