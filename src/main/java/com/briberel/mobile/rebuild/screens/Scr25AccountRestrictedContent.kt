/*
 * Renders the body of the restricted-membership screen: a danger chip, a heading, an explanatory
 * line, an info card and a button that checks the account again. The `suspended` flag picks
 * "Suspended" or "Rejected" wording for the chip, the title and the status row. The button sets
 * the shared `busy` state to true, then launches `loadMeAndNavigate` on the supplied scope with
 * the same client, nav controller and `busy` state.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.PrimaryAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller supplies all dependencies, so this class owns no state of its own; `busy` is shared
 * with whoever created it.
 */
internal class Scr25AccountRestrictedContent(
    private val suspended: Boolean,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val nav: NavHostController,
    private val busy: MutableState<Boolean>,
) {
    /**
     * As an operator `invoke`, an instance is called like a composable function, for example
     * `content()`.
     */
    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            StatusChip(
                label = if (suspended) "Suspended" else "Rejected",
                tone = ChipTone.DANGER,
            )
        }
        Spacer(Modifier.height(10.dp))
        Text(
            text = if (suspended) "Membership suspended" else "Membership rejected",
            color = KpnColors.ink,
            style = TextStyle(
                fontFamily = KpnType.serif,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 28.sp,
            ),
        )
        Spacer(Modifier.height(8.dp))
        StaffSub(
            "Your access to member tools is paused while a review is completed. Public pages stay available."
        )
        Spacer(Modifier.height(16.dp))
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(KpnColors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This uses the same `suspended` test as the chip and the title, so all three labels
            // always agree.
            MbInfoRow("Status", if (suspended) "Suspended" else "Rejected")
            MbInfoRow("Applies to", "Dashboard and tools")
            MbInfoRow("Review by", "Disciplinary committee")
        }
        Spacer(Modifier.height(20.dp))
        // Reading `busy.value` during composition makes Compose recompose this content whenever
        // the state changes, so the button's busy flag follows it.
        val b = busy.value
        PrimaryAction("Check status", busy = b) {
            // `busy` is set before the launch, so the button is marked busy even before the
            // coroutine starts running.
            busy.value = true
            scope.launch { loadMeAndNavigate(client, nav, busy) }
        }
    }
}
