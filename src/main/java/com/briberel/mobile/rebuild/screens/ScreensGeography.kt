package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ArticleLocationCreateRequest
import com.briberel.mobile.rebuild.data.ArticleLocationRow
import com.briberel.mobile.rebuild.data.ArticleRefRow
import com.briberel.mobile.rebuild.data.GeoAliasRow
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.Mb2Chip
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.StatusChip

// Geography records: aliases (s171), the LGA directory and one LGA's records (s172, s173), article
// locations (s174) and the district, community and institution forms (s208–s210).

/** The place kinds an alias can point at. */
private val AliasPlaceKinds = listOf("LGA" to "LGA", "DISTRICT" to "District", "WARD" to "Ward", "COMMUNITY" to "Community", "GEO_ENTITY" to "Entity")

/** The place-kind chips of the add-alias form; a new kind clears the chosen place. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.PlaceKindOptions(newKind: MutableState<String>) =
    AliasPlaceKinds.forEach { (key, label) -> Mb2Chip(newKind.value == key, { newKind.value = key }, label) }

/** One chip per LGA; picking one makes it the alias's target. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.LgaOptions(lgaOptions: MutableState<List<IntelLgaRow>>, newTargetId: MutableState<String>) =
    lgaOptions.value.forEach { l -> Mb2Chip(newTargetId.value == l.id.toString(), { newTargetId.value = l.id.toString() }, l.name) }

@Composable
fun Scr171GeographicAliases(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val reloadKey = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val formError = remember { mutableStateOf("") }
    val newAlias = remember { mutableStateOf("") }
    val newKind = remember { mutableStateOf("LGA") }
    val newTargetId = remember { mutableStateOf("") }
    val lgaOptions = remember { mutableStateOf(emptyList<IntelLgaRow>()) }
    val addBusy = remember { mutableStateOf(false) }
    val showAddForm = remember { mutableStateOf(false) }
    StaffLoadScreen("Geographic aliases", nav, reloadKey.value, {
        if (lgaOptions.value.isEmpty()) (StaffRepository.lgas(client) as? Result.Ok)?.let { lgaOptions.value = it.value.results }
        StaffRepository.aliases(client)
    }) { page, _ ->
        item { Text("Other spellings of place names, used to match stories to places.", color = KpnColors.muted) }
        if (showAddForm.value) {
            item { AliasListItem(scope, client, newAlias, newKind, lgaOptions, newTargetId, addBusy, showAddForm, reloadKey, formError) }
            item { Staff2Error(formError.value) }
        } else {
            item { StaffPrimaryButton("Add alias", { showAddForm.value = true }, Modifier.fillMaxWidth()) }
        }
        item { Staff2Error(error.value) }
        val rows = page.results
        if (rows.isEmpty()) item { Text("No aliases yet.", color = KpnColors.muted) }
        items(rows.size, key = AliasItemKey({ r: GeoAliasRow -> r.id }, rows), contentType = AliasItemContentType(AliasItemDefaultContentType, rows)) { i ->
            KpnCard { AliasRowContent(rows[i], scope, client, reloadKey, error) }
        }
    }
}

@Composable
fun Scr172LgaDirectory(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    StaffLoadScreen("LGA directory", nav, Unit, { loadLgaDirectory(client) }) { page, _ ->
        if (page.results.isEmpty()) item { Text("No LGAs recorded.", color = KpnColors.muted) }
        items(page.results, key = { it.id }) { lga ->
            KpnCard(onClick = LgaNavigateAction(nav, lga), content = { LgaCardBody(lga).invoke(this) })
        }
    }
}

@Composable
fun Scr173LgaGeography(client: ApiClient, nav: NavHostController, slug: String) {
    StaffRepository.ensureInit(client)
    StaffLoadScreen("LGA geography", nav, slug, { loadLgaDetail(client, slug) }) { detail, _ ->
        item { LgaDetailHeader(detail)(this) }
        item { with(LgaCountsItem(detail)) { Content() } }
        item { with(LgaMapItem(detail)) { Content() } }
        item { with(LgaDistrictsItem(detail)) { Content() } }
        item { with(LgaWardsItem(detail)) { Content() } }
        item { with(LgaCommunitiesItem(detail)) { Content() } }
        if (detail.entities.isNotEmpty()) item {
            SectionTitle("Geographic entities")
            Spacer(Modifier.height(8.dp))
            KpnCard { with(LgaEntitiesCard(detail)) { Content() } }
        }
        if (detail.can_manage_sources) item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                StaffSecondaryButton("Add district", { nav.navigate(R.s208(detail.slug)) }, Modifier.fillMaxWidth())
                StaffSecondaryButton("Add community", { nav.navigate(R.s209(detail.slug)) }, Modifier.fillMaxWidth())
                StaffSecondaryButton("Add institution", { nav.navigate(R.S210) }, Modifier.fillMaxWidth())
            }
        }
    }
}

/** Picks the tapped article for tagging. */
internal fun scr174ArticleLocationsArticleClick(article: ArticleRefRow?, selectedArticle: MutableState<Int?>) {
    selectedArticle.value = article?.id
}

/** One article's card body: its title, the LGAs it is linked to, and whether it is picked. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.scr174ArticleLocationsRowContent(row: ArticleLocationRow, article: ArticleRefRow?, selectedArticle: MutableState<Int?>) {
    Text(article?.title.orEmpty(), style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(6.dp))
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        row.links.forEach { link ->
            StatusChip(listOf(link.lga_name, link.kind_label.ifBlank { staff2Prettify(link.kind) }).filter { it.isNotBlank() }.joinToString(" · "), ChipTone.NEUTRAL)
        }
    }
    if (article != null && selectedArticle.value == article.id) {
        Spacer(Modifier.height(6.dp))
        Text("Selected", color = KpnColors.green, style = MaterialTheme.typography.bodySmall)
    }
}

/** One chip per LGA for the article being tagged. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.Scr174ArticleLocationsLgaOptions(lgaOptions: MutableState<List<IntelLgaRow>?>, selectedLga: MutableState<Int?>) =
    lgaOptions.value.orEmpty().forEach { l -> Mb2Chip(selectedLga.value == l.id, { selectedLga.value = l.id }, l.name) }

/** Links the article to the LGA; the list reloads on success, the server's message otherwise. */
internal suspend fun scr174ArticleLocationsSave(
    client: ApiClient, articleId: Int, lgaId: Int, notice: MutableState<String?>, busy: MutableState<Boolean>,
    reloadKey: MutableState<Int>, error: MutableState<String?>,
) {
    when (val r = StaffRepository.articleLocationCreate(client, ArticleLocationCreateRequest(articleId, lgaId))) {
        is Result.Ok -> {
            error.value = null
            notice.value = if (r.value.created) "Location saved: ${r.value.lga_name}." else "Already tagged with ${r.value.lga_name}."
            reloadKey.value += 1
        }
        is Result.Err -> { notice.value = null; error.value = r.fields.values.firstOrNull() ?: r.message }
    }
    busy.value = false
}

@Composable
fun Scr174ArticleLocations(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val lgaOptions = remember { mutableStateOf<List<IntelLgaRow>?>(null) }
    val selectedLga = remember { mutableStateOf<Int?>(null) }
    val selectedArticle = remember { mutableStateOf<Int?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val notice = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val reloadKey = remember { mutableStateOf(0) }
    StaffLoadScreen("Article locations", nav, reloadKey.value, {
        if (lgaOptions.value == null) (StaffRepository.lgas(client) as? Result.Ok)?.let { lgaOptions.value = it.value.results }
        StaffRepository.articleLocations(client)
    }) { data, _ ->
        item { Text("${data.total_links} location links", color = KpnColors.muted) }
        val rows = data.results
        if (rows.isEmpty()) item { Text("No tagged articles yet.", color = KpnColors.muted) }
        val row = Scr174ArticleLocationsItemContent(rows, selectedArticle)
        items(rows.size) { i -> with(row) { invoke(i) } }
        item { with(Scr174ArticleLocationsTagSection(scope, client, lgaOptions, selectedLga, error, notice, selectedArticle, busy, reloadKey)) { invoke() } }
    }
}

@Composable
fun Scr208DistrictAddForm(client: ApiClient, nav: NavHostController, slug: String) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    StaffLoadScreen("New district", nav, slug, { loadLgaDetail(client, slug) }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp)) { DistrictAddFormButton(scope, client, slug, nav, name, busy, error)(this) }
    }) { detail, _ ->
        item { StaffHead22(detail.name) }
        item { Staff2Field("District name", name.value, { name.value = it }) }
        item { Staff2Error(error.value) }
        item { with(LgaDistrictsItem(detail)) { Content() } }
    }
}

@Composable
fun Scr209CommunityAddForm(client: ApiClient, nav: NavHostController, slug: String) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val wardId = remember { mutableStateOf<Int?>(null) }
    val districtId = remember { mutableStateOf<Int?>(null) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    StaffLoadScreen("New community", nav, slug, { loadLgaDetail(client, slug) }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp)) { CommunityAddFormButton(scope, client, slug, nav, name, busy, error, wardId, districtId)(this) }
    }) { detail, _ ->
        item { StaffHead22(detail.name) }
        item { CommunityNameItem(name)(this) }
        item { Scr209CommunityAddFormErrorItem(error)(this) }
        if (detail.wards.isNotEmpty()) item { WardSection(detail.wards, wardId) }
        if (detail.districts.isNotEmpty()) item { DistrictSection(detail.districts, districtId) }
    }
}

/** Institution kinds the form offers. */
private val InstitutionKindOptions = listOf("MINISTRY" to "Ministry", "AGENCY" to "Agency", "LGA_COUNCIL" to "LGA council")

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Scr210InstitutionAddForm(client: ApiClient, nav: NavHostController) {
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val kind = remember { mutableStateOf("AGENCY") }
    val contactNote = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    KpnScreen("New institution", onBack = { nav.popBackStack() }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(20.dp)) { Scr210InstitutionAddFormRow(scope, client, nav, name, busy, error, kind, contactNote, notes)(this) }
    }) { pad ->
        Column(Modifier.padding(pad).padding(horizontal = 20.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Staff2Field("Institution name", name.value, { name.value = it })
            Text("Kind", color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { Scr210InstitutionAddFormKindChips(InstitutionKindOptions, kind)(this) }
            Staff2Field("Contact note", contactNote.value, { contactNote.value = it })
            Staff2Field("Notes", notes.value, { notes.value = it }, singleLine = false)
            Staff2Error(error.value)
        }
    }
}
