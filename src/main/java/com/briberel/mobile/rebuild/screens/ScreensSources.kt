/*
 * Builds the header, the per-source card and the bottom spacer that a lazy list composes for a
 * queue of sources waiting for approval. The row holds no state of its own: the busy id, the
 * reload key and the error text come in as values with matching setters, so the hosting screen
 * owns them. Approving marks the row busy, calls StaffRepository.editorialSourceApprove in the
 * given scope, and then either bumps the reload key so the host refetches or stores the refusal
 * message for the header to show.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Rows of the approve-a-source queue (s197).

/** The screen's header ([ApproveSourceInfo]) with the last refused approval's message. */
@Composable
internal fun LazyItemScope.ApproveSourceHeader(error: String?) = ApproveSourceInfo(remember(error) { mutableStateOf(error) })(this)

/** One pending source: what it reads, its failures, edit (s206/{id}) and approve. */
@Composable
internal fun ApproveSourceRow(
    source: EditorialSourceRow, nav: NavHostController, scope: CoroutineScope, client: ApiClient,
    busyId: Int?, reloadKey: Int, error: String?,
    setBusyId: (Int?) -> Unit, setReloadKey: (Int) -> Unit, setError: (String?) -> Unit,
) {
    KpnCard {
        Text(source.name, style = MaterialTheme.typography.titleMedium)
        // Only the non-blank parts are joined, so a blank kind label with URL "u" gives just "u",
        // and two blank parts give "" and no subtitle line.
        val sub = listOf(source.kind_label, source.url).filter { it.isNotBlank() }.joinToString(" · ")
        if (sub.isNotBlank()) Text(sub, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
        // A count of zero hides the line, so only a source that is failing right now shows it in
        // red.
        if (source.consecutive_failures > 0) {
            Text("${source.consecutive_failures} consecutive failures", color = KpnColors.red, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(8.dp))
        // remember keyed on source and nav keeps the same click handler across recompositions
        // until this row's source or controller changes.
        StaffSecondaryButton("Edit source", onClick = remember(source, nav) { ApproveSourceNav(nav, source) }, Modifier.fillMaxWidth())
        Spacer(Modifier.height(8.dp))
        // The button is disabled while busyId holds any id, not only this row's, so no second
        // approval can start from a row sharing that busyId until the first one ends.
        StaffPrimaryButton("Approve source", onClick = {
            setBusyId(source.id); setError(null)
            scope.launch {
                // reloadKey is the value captured when this row was composed, so success sets it
                // one higher (for example 3 to 4) and anything keyed on it refetches; on failure
                // the list stays as it is and only the message and the busy mark change.
                when (val r = StaffRepository.editorialSourceApprove(client, source.id)) {
                    is Result.Ok -> { setBusyId(null); setReloadKey(reloadKey + 1) }
                    is Result.Err -> { setError(r.message); setBusyId(null) }
                }
            }
        }, Modifier.fillMaxWidth(), enabled = busyId == null)
    }
}

/**
 * Gives the end of the queue 24dp of space below the last card.
 */
@Composable
internal fun ApproveSourceFooter() = Spacer(Modifier.height(24.dp))
