/*
 * Renders Reject and Approve buttons that split the row evenly through equal weights, each sending
 * its decision string through scr119Decide. Both read the shared busy state, so neither is enabled
 * while busy is true.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import kotlinx.coroutines.CoroutineScope

// Reject and Approve buttons sharing the action bar; both are disabled while a decision is in flight.
@Composable
internal fun RowScope.Scr119ActionButtons(
  scope: CoroutineScope,
  client: ApiClient,
  id: Int,
  nav: NavHostController,
  busy: MutableState<Boolean>,
  error: MutableState<String?>,
) {
  // The click lambda is rebuilt only when scope, client, id or nav changes; busy and error are
  // passed as state holders, so their current values apply at call time.
  KpnSecondaryButton(
    text = "Reject",
    onClick = remember(scope, client, id, nav) {
      { scr119Decide(scope, busy, error, client, nav, id, "reject") }
    },
    modifier = Modifier.weight(1f),
    true,
    enabled = !busy.value,
  )
  KpnButton(
    text = "Approve",
    onClick = remember(scope, client, id, nav) {
      { scr119Decide(scope, busy, error, client, nav, id, "approve") }
    },
    modifier = Modifier.weight(1f),
    enabled = !busy.value,
  )
}
