/*
 * Renders one lazy-list item for Telegram membership. The held load state first goes through
 * StateView, which can end the item early. Otherwise the loaded map, connection flag and
 * membership fill a KpnCard.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briberel.mobile.data.TelegramMembership
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

internal class Scr18TelegramMembershipItem(
    private val nav: NavHostController,
    private val stateHolder: MutableState<LoadState<Map<String, Any?>>>,
    private val reloadHolder: MutableState<Int>,
    private val connected: Boolean,
    private val membership: TelegramMembership?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val state = stateHolder.value
        // When StateView returns true, nothing else is drawn. Its retry callback increments
        // reloadHolder, and the other three callbacks navigate to s03, s06 and s15.
        if (StateView(state, { reloadHolder.value += 1 }, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") })) return
        // Any state other than Data falls back to an empty map, so the status card always gets a
        // map.
        val data = (stateHolder.value as? LoadState.Data)?.value ?: emptyMap()
        KpnCard {
            Scr18TelegramMembershipStatus(connected, membership, data)
        }
    }

}
