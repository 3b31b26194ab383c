/*
 * Renders the membership card screen inside the caller's padding, adding its own 20dp horizontal
 * and 16dp vertical inset. While userLoading is true it shows only a loading view. When loading
 * has finished but there is no user, it shows a session-expired view whose action navigates to
 * route s03. Otherwise it shows a verified chip, a title, a hint, the card content for the user,
 * and a full-width button that navigates to route s204.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadingView
import com.briberel.mobile.rebuild.ui.SessionExpiredView
import com.briberel.mobile.rebuild.ui.StatusChip

@Composable
internal fun Scr61MembershipCardBody(
    padding: PaddingValues,
    nav: NavHostController,
    user: State<UserDto?>,
    userLoading: MutableState<Boolean>,
) {
    Column(
        Modifier
            .padding(padding)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement    = Arrangement.Top,
        horizontalAlignment    = Alignment.Start,
    ) {
        // Reading the value once lets the null check smart-cast u, and the card gets the same
        // value the branch tested.
        val u = user.value
        // Branch order matters: loading is checked first, so an already loaded user stays hidden
        // while userLoading is true.
        when {
            userLoading.value -> LoadingView()
            u == null -> {
                // Keyed on nav, so the click lambda is reused across recompositions and rebuilt
                // only when the controller changes.
                val onLogin = remember(nav) {
                    { nav.navigate("s03") }
                }
                SessionExpiredView(onLogin)
            }
            else -> {
                StatusChip("Verified member", ChipTone.SUCCESS)
                Spacer(Modifier.height(10.dp))
                MbDetailTitle("Membership card")
                Spacer(Modifier.height(8.dp))
                Text(
                    "Show this card at ward meetings and KPN events.",
                    color = KpnColors.muted,
                    fontSize = 13.sp,
                    lineHeight = 19.sp,
                )
                Spacer(Modifier.height(16.dp))
                KpnCard {
                    // The content call returns a function that is applied to the card's receiver
                    // scope, so its rows are laid out inside the card.
                    Scr61MembershipCardContent(u)(this)
                }
                Spacer(Modifier.height(16.dp))
                val onPrint = remember(nav) {
                    { nav.navigate("s204") }
                }
                KpnButton("Printable ID tag", onPrint, Modifier.fillMaxWidth())
            }
        }
    }
}
