/*
 * Draws the mobilisation screen body from state holders owned by the caller: a header with an
 * optional filter card and a member count, then either a load or error view or the member list.
 * The filter card receives the same fields, selections and reload counter held here, and the retry
 * action also increments that counter. Messages and their error flag are passed through only to
 * the list footer.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ResourceField
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

/**
 * Implements the composable padding-to-content function type, so an instance can be passed
 * wherever such a content lambda is expected. Every value is read from a MutableState, so writes
 * to these holders elsewhere recompose this body.
 */
internal class Scr71MobilizationContent(
    private val nav: NavHostController,
    private val filterFieldsState: MutableState<List<ResourceField>>,
    private val selectionsState: MutableState<Map<String, String>>,
    private val reloadState: MutableState<Int>,
    private val pageState: MutableState<LoadState<Page<Member>>>,
    private val messageState: MutableState<String>,
    private val messageIsErrorState: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        Column(Modifier.padding(padding)) {
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Spacer(Modifier.height(8.dp))
                MbTitle("Contact & Mobilisation")
                Spacer(Modifier.height(4.dp))
                Text("Filter members by zone, LGA, ward and gender, then export.", style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
                // The filter card stays hidden while the field list is empty.
                if (filterFieldsState.value.isNotEmpty()) {
                    KpnCard { FilterCard(filterFieldsState, selectionsState, reloadState) }
                }
                // The header shows the page's own count, not the size of its results list.
                val state = pageState.value
                if (state is LoadState.Data) {
                    Text("${state.value.count} members", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                }
            }
            // StateView draws the non-data states and reports whether it did so; the list is shown otherwise
            if (StateView(pageState.value, { reloadState.value += 1 }, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") })) return@Column
            // StateView returned false, so the state is expected to be Data; the safe cast with
            // orEmpty gives an empty list instead of throwing for any other state.
            val rows = (pageState.value as? LoadState.Data)?.value?.results.orEmpty()
            // weight(1f) gives the list the height left in the outer Column below the header.
            LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp).weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Rows are keyed by member id so they keep identity across reloads; Compose
                // rejects duplicate keys, so ids must be unique within a page.
                items(rows, key = { it.id }) { m -> KpnCard(onClick = { nav.navigate(R.s67(m.id)) }) { MemberCard(m) } }
                // The footer is the last list item, so it scrolls with the rows and still appears
                // when the results are empty.
                item { MembersFooter(messageState, messageIsErrorState) }
            }
        }
    }
}
