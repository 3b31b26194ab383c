/*
 * Renders the detail screen for one notification from a shared load state. StateView gets the
 * current state and four callbacks first, and only when it returns false does the screen draw the
 * notification: a gold type chip, the title, the message if it has text, then
 * Scr62NotificationCard inside a KpnCard. Retry works by changing the shared reload counter, not
 * by fetching here.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip

/** SCR-62 notification detail — type eyebrow, title, full message, card. */
class Scr62NotificationDetailContent(
    private val nav: NavHostController,
    private val state: MutableState<LoadState<NotificationItem>>,
    private val reload: MutableState<Int>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The caller's padding is applied first, then a fixed 20 dp horizontal and 16 dp vertical
        // inset inside it.
        Column(
            Modifier
                .padding(padding)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // StateView's result decides everything below: true means it handled the state, so no
            // notification content is drawn. Its first callback only bumps reload, for example
            // from 0 to 1; the others navigate to routes s03, s06 and s15, the last two through
            // navigateTab.
            if (!StateView(
                    state.value,
                    { reload.value++ },
                    { nav.navigate("s03") },
                    { navigateTab(nav, "s06") },
                    { navigateTab(nav, "s15") },
                )
            ) {
                // A false result with a state other than Data leaves the column empty, because the
                // lambda returns early here.
                val n = (state.value as? LoadState.Data)?.value ?: return@Column
                // Notification type as a readable label, e.g. "new_member" -> "New member".
                StatusChip(
                    n.notif_type.replace('_', ' ').lowercase()
                        .replaceFirstChar { it.uppercase() },
                    ChipTone.GOLD,
                )
                Spacer(Modifier.height(10.dp))
                MbDetailTitle(n.title)
                // A blank message drops both the text and its 8 dp spacer, so the title sits
                // directly above the 20 dp gap before the card.
                if (n.message.isNotBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        n.message,
                        color = KpnColors.muted,
                        fontSize = 13.sp,
                        lineHeight = 19.sp,
                    )
                }
                Spacer(Modifier.height(20.dp))
                KpnCard { Scr62NotificationCard(n) }
            }
        }
    }
}
