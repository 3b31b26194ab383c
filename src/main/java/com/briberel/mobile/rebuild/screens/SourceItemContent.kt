/*
 * Renders editorial source rows for lazy lists. The extension function draws a compact card for an
 * EditorialSourceMini by handing it to SourceChipContent. The class is an item-content function
 * for EditorialSourceRow lists, and it adds a subtitle, a failure count, an edit button and, for
 * sources that are not enabled, an approve button. Its approve action works through three states
 * owned by the caller: busyId marks a request in flight, reloadKey is incremented on success, and
 * error receives the failure message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.EditorialSourceMini
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.SourceItemContent(
    items: List<EditorialSourceMini>,
    index: Int,
) {
    val source = items[index]
    KpnCard {
        SourceChipContent(source = source)
    }
}

/**
 * Holds no state of its own, so every row rendered by one instance shares the same busy, reload
 * and error values. The index i reads items directly and must be below items.size.
 */
class SourceItemContent(
    private val items: List<EditorialSourceRow>,
    private val nav: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val client: ApiClient,
    private val busyId: MutableState<Int?>,
    private val reloadKey: MutableState<Int>,
    private val error: MutableState<String?>
) : @Composable (LazyItemScope, Int) -> Unit { @Composable override fun invoke(scope: LazyItemScope, i: Int) {
            val src = items[i]
            KpnCard {
                Text(src.name, style = MaterialTheme.typography.titleMedium)
                // Drops a blank kind label or URL; if both are blank the string is empty and
                // nothing is drawn.
                val sub = listOfNotNull(
                    src.kind_label.takeIf { it.isNotBlank() },
                    src.url.takeIf { it.isNotBlank() },
                ).joinToString(" · ")
                if (sub.isNotBlank()) { Spacer(Modifier.height(4.dp)); Text(sub, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall) }
                // A count of zero or less shows nothing, while 3 shows "3 consecutive failures" in
                // red.
                if (src.consecutive_failures > 0) {
                    Spacer(Modifier.height(4.dp))
                    Text("${src.consecutive_failures} consecutive failures",
                        color = KpnColors.red, style = MaterialTheme.typography.bodySmall)
                }
                Spacer(Modifier.height(8.dp))
                StaffSecondaryButton("Edit source", onClick = remember(src, nav) { ApproveSourceNav(nav, src) }, Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
                if (src.enabled) {
                    StatusChip("Approved", ChipTone.SUCCESS)
                } else {
                    StaffPrimaryButton("Approve source",
                        onClick = remember(src, coroutineScope, client) { {
                            // Setting busyId before the launch disables every approve button
                            // reading this state, which blocks a second approval while one is
                            // pending.
                            busyId.value = src.id
                            coroutineScope.launch {
                                // Both branches clear busyId. Success increments reloadKey so
                                // observers can reload the list, and failure leaves reloadKey
                                // unchanged and stores the message in error.
                                when (val r = StaffRepository.editorialSourceApprove(client, src.id)) {
                                    is Result.Ok -> { busyId.value = null; reloadKey.value++ }
                                    is Result.Err -> { error.value = r.message; busyId.value = null }
                                }
                            }
                        } },
                        Modifier.fillMaxWidth(), enabled = busyId.value == null)
                }
            }
        } }
