/*
 * Renders one geographic alias row of a lazy list as a card showing its type label, primary name
 * and comma-joined aliases, with a Delete button. Delete launches StaffRepository.deleteGeoAlias
 * on the supplied coroutine scope. The outcome is written into two caller-owned states: error
 * holds the failure message, and reloadKey is bumped so whatever observes it can refetch the list.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.GeoAliasRow
import com.briberel.mobile.rebuild.ui.KpnCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements the LazyItemScope item-content function type, so an instance can stand in for an
 * items content lambda; index must be within items.
 */
internal class GeoAliasItemContent(
    private val items: List<GeoAliasRow>,
    private val coroutineScope: CoroutineScope,
    private val client: ApiClient,
    private val reloadKey: MutableState<Int>,
    private val error: MutableState<String?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val actions = @Composable {
            TextButton(onClick = {
                coroutineScope.launch {
                    when (val result = StaffRepository.deleteGeoAlias(client, item.id)) {
                        is Result.Success -> {
                            // Clears any earlier failure message before the reload is triggered.
                            error.value = null
                            // Incrementing yields a fresh value every time, so observers see a
                            // change even after several deletes in a row.
                            reloadKey.value++
                        }
                        is Result.Failure -> error.value = result.message
                        // A cancelled call leaves both error and reloadKey untouched.
                        Result.Cancelled -> Unit
                    }
                }
            }) {
                Text("Delete", color = MaterialTheme.colorScheme.error)
            }
        }
        KpnCard {
            Text(geoTypeLabel(item.locationType), fontWeight = FontWeight.Bold)
            Text(item.primaryName, style = MaterialTheme.typography.bodyMedium)
            StaffSub(item.aliases.joinToString(", "))
            actions()
        }
    }
}
