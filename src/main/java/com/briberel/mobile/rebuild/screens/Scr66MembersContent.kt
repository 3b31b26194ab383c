/*
 * Draws the members screen: invoke lets StateView handle loading and error states, and otherwise
 * filters the loaded page's members by the shared search text. It then lays out a lazy list of a
 * header, an empty notice or a member card, and a trailing message. Every input is a Compose state
 * holder owned by the caller, so writes to search, reload or message recompose this screen.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

/**
 * Holds state shared with the header and list; reload is a counter that the first callback passed
 * to StateView increments.
 */
internal class Scr66MembersContent(
    private val nav: androidx.navigation.NavHostController,
    private val state: androidx.compose.runtime.MutableState<LoadState<Page<Member>>>,
    private val reload: androidx.compose.runtime.MutableState<Int>,
    private val search: androidx.compose.runtime.MutableState<String>,
    private val statusFilter: androidx.compose.runtime.MutableState<String?>,
    private val failedPhotos: androidx.compose.runtime.snapshots.SnapshotStateMap<Int, Boolean>,
    private val message: androidx.compose.runtime.MutableState<String>,
    private val messageIsError: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
    Column(Modifier.padding(padding)) {
        // StateView renders loading/error states itself and reports whether it did.
        if (!StateView(state.value, { reload.value++ },
            { nav.navigate("s03") },
            { nav.navigateTab("s06") },
            { nav.navigateTab("s15") },
        )) {
            // Any state other than LoadState.Data gives null here, which becomes an empty list
            // below.
            val results = (state.value as? LoadState.Data)?.value?.results
            // Keeps every member when the search is blank; otherwise it matches a case-insensitive
            // substring in the name or any nullable field, with null fields counted as empty, so a
            // search of WARD matches a ward_name of ward 4.
            val members = (results ?: emptyList()).filter { member ->
                search.value.isBlank() ||
                    member.name.contains(search.value, true) ||
                    (member.username ?: "").contains(search.value, true) ||
                    (member.phone ?: "").contains(search.value, true) ||
                    (member.email ?: "").contains(search.value, true) ||
                    (member.role_title ?: "").contains(search.value, true) ||
                    (member.ward_name ?: "").contains(search.value, true) ||
                    (member.lga_name ?: "").contains(search.value, true)
            }
            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item {
                    // The header receives the mutable holders themselves, not their current
                    // values.
                    Scr66MembersHeader(search = search, statusFilter = statusFilter)
                }
                // The two checks are mutually exclusive, so exactly one of the notice or the card
                // appears between the header and the message.
                if (members.isEmpty()) {
                    item { emptyMembersNotice() }
                }
                if (members.isNotEmpty()) {
                    item {
                        KpnCard {
                            Scr66MembersList(members, nav, failedPhotos)
                        }
                    }
                }
                // Reads the message state on each recomposition, and the spacer keeps 16dp below
                // it at the end of the list.
                item {
                    MbMessage(message.value, messageIsError.value)
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
    }
}

/** The list's notice when no loaded member matches the search. */
@Composable
private fun emptyMembersNotice() = MbEmptyState("No members match this search or status.")
