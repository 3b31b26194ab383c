/*
 * Lists disciplinary cases, opens new ones, records legal opinions and sends decisions on them.
 * Each screen loads through rememberFinLoad, which returns a load state and a reload callback;
 * FinListScreen draws that state and holds the action bar in its bottom slot. Form input, the busy
 * flag and error text live in remembered MutableState objects that the screen passes to its field
 * and action helpers, so both sides read and write the same values. A decision goes to
 * decideDiscipline as a DisciplineDecision string, and a successful send pops the back stack.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.data.DisciplineDecision
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StatusChip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Response

// ── Discipline and legal review ────────────────────────────────────────────────

internal fun disciplineCaseTitle(d: Discipline): String =
    "Case ${d.id} · " + d.action_type.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }

/**
 * The branch order sets precedence: an approved case reads "Decided" even if it also carries a
 * legal opinion, and only an unapproved case with a non-blank opinion gets the gold chip.
 */
@Composable
internal fun DisciplineTrailing(d: Discipline) = when {
    d.is_approved -> StatusChip("Decided", ChipTone.SUCCESS)
    d.legal_opinion.isNotBlank() -> StatusChip("Legal review", ChipTone.GOLD)
    else -> StatusChip("Waiting", ChipTone.NEUTRAL)
}

/**
 * Hands back the Retrofit Response as it is, without client.safe, so a non-2xx status is not
 * turned into an Err here.
 */
internal suspend fun approveCase(client: ApiClient, id: Int): Response<Discipline> = ApproveDisciplineCall(client, id).call()

/**
 * Sends the fixed decision string "REJECT" straight to decideDiscipline and returns the raw
 * Response, just as approveCase does.
 */
internal suspend fun rejectCase(client: ApiClient, id: Int): Response<Discipline> =
    client.api.decideDiscipline(id, DisciplineDecision("REJECT"))

/** Sends the decision; a refused one comes back as a non-2xx Response that client.safe turns into Err. */
internal fun scr119Decide(scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>,
    client: ApiClient, nav: NavHostController, id: Int, decision: String) {
    // Both values are set before the coroutine starts, so the busy state and the cleared error
    // take effect on the same tap. On success busy is left true, because the screen is popped.
    busy.value = true
    error.value = null
    scope.launch {
        // On Ok the screen leaves the back stack. On Err, busy is reset so the buttons work again,
        // and the message is shown through the shared error state.
        when (val r = client.safe { client.api.decideDiscipline(id, DisciplineDecision(decision)) }) {
            is Result.Ok -> nav.popBackStack()
            is Result.Err -> { busy.value = false; error.value = r.message }
        }
    }
}

@Composable
fun Scr97Discipline(client: ApiClient, nav: NavHostController) {
    val (state, reload) = rememberFinLoad { client.safe { fetchDiscipline(client) } }
    // The "Open a case" button appears only when hasCapOrPresident("CREATE_DISCIPLINE") is true;
    // otherwise the bottom slot is null and no bar is drawn.
    FinListScreen("Discipline", nav, state, reload, bottom = if (hasCapOrPresident("CREATE_DISCIPLINE")) ({
        com.briberel.mobile.rebuild.ui.KpnButton("Open a case", { nav.navigate("s116") }, Modifier.fillMaxWidth())
    }) else null) { page ->
        item { MbTitle("Disciplinary actions") }
        item { with(DisciplineItemContent(page.results, emptyMap(), nav)) { Content() } }
    }
}

@Composable
fun Scr98DisciplineDecision(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val (state, reload) = rememberFinLoad { DisciplineDecisionFetch(client, id).fetch() }
    // This is true only for loaded data with is_approved == false. While the state is Loading or
    // an error, the safe call yields null, null == false is false, and the decision bar stays
    // hidden.
    val open = (state as? LoadState.Data)?.value?.is_approved == false
    FinListScreen("Discipline decision", nav, state, reload,
        bottom = if (open) ({ with(Scr98DisciplineDecisionContent(message, scope, client, id, nav, busy)) { invoke() } }) else null) { d ->
        item { MbDetailTitle(disciplineCaseTitle(d)) }
        item { with(DisciplineDetailsItem(d)) { invoke() } }
    }
}

@Composable
fun Scr116CreateDisciplinaryAction(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val pickedMember = remember { mutableStateOf<Member?>(null) }
    val pickerOpen = remember { mutableStateOf(false) }
    // The case type starts as "WARNING"; Scr116FormContent changes it and Scr116Content sends it.
    val actionType = remember { mutableStateOf("WARNING") }
    val conduct = remember { mutableStateOf("") }
    val details = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // The bottom bar and the form body get the same state objects, so whatever the fields hold is
    // what the bar submits.
    KpnScreen("Open a case", onBack = { nav.popBackStack() }, bottomBar = {
        Scr116Content(scope, client, nav, pickedMember, error, details, conduct, busy, actionType)
    }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            Scr116FormContent(client, pickedMember, pickerOpen, actionType, conduct, details, error)
        }
    }
}

@Composable
fun Scr117LegalReviewQueue(client: ApiClient, nav: NavHostController, id: Int) {
    // The tab starts on "Waiting", the only value the filter below treats specially.
    val tab = remember { mutableStateOf("Waiting") }
    val (state, reload) = rememberFinLoad { scr117SafeFetch(client) }
    FinListScreen("Legal review", nav, state, reload) { cases ->
        item { MbTitle("Legal review") }
        item { Scr117TabChips(tab) }
        // Filtering happens locally on the loaded list, so switching tabs needs no new request. On
        // "Waiting", only cases with a blank legal_opinion are shown; any other tab value shows
        // only cases that have one. Of three cases with one opinion, "Waiting" shows two.
        item { Scr117CardsItem(cases.filter { it.legal_opinion.isBlank() == (tab.value == "Waiting") }, nav) }
    }
}

@Composable
fun Scr118LegalOpinion(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    // The finding holds either "supports" or "does_not_support", the two values the draft loader
    // writes.
    val finding = remember { mutableStateOf("supports") }
    val opinion = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val draftNote = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val (state, reload) = rememberFinLoad { scr118LoadDiscipline(client, id) }
    // Runs once per id. A failed fetch is dropped by the as? cast, and a draft with a blank
    // opinion changes nothing. Otherwise the draft fills the same opinion and finding states the
    // fields edit, and legal_approved picks the finding.
    LaunchedEffect(id) {
        (client.safe { scr118LegalOpinionDraft(client, id) } as? Result.Ok)?.value?.let { d ->
            if (d.legal_opinion.isNotBlank()) { opinion.value = d.legal_opinion; finding.value = if (d.legal_approved) "supports" else "does_not_support" }
        }
    }
    // Unlike the decision screen, the action bar here is passed whatever the load state is.
    FinListScreen("Legal opinion", nav, state, reload, bottom = {
        ActionBar { scr118LegalOpinionActions(scope, client, id, nav, busy, error, opinion, finding, draftNote) }
    }) { d ->
        item { with(DisciplineLegalReviewItem(d)) { invoke() } }
        item { Column { Scr118LegalOpinionFields(d, finding, opinion, error, draftNote) } }
    }
}

@Composable
fun Scr119VpDisciplinaryReview(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val (state, reload) = rememberFinLoad { safeLoadDiscipline(client, id) }
    FinListScreen("Disciplinary review", nav, state, reload, bottom = {
        ActionBar { Scr119ActionButtons(scope, client, id, nav, busy, error) }
    }) { d ->
        item { MbDetailTitle(disciplineCaseTitle(d)) }
        item { with(DisciplineDetailsItem(d)) { invoke() } }
        // This is the same error state handed to Scr119ActionButtons, so a failed action shows its
        // message under the case details.
        item { Staff2Error(error.value) }
    }
}
