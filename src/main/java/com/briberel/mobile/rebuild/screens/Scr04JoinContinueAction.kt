/*
 * Continue button for the join flow: copies the chosen zone, LGA and ward ids from caller-owned
 * state into the shared JoinDraft, then navigates to s24.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.PrimaryAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Ward
import com.briberel.mobile.data.Zone

@Composable
internal fun Scr04JoinContinueAction(
    nav: NavHostController,
    zoneState: MutableState<Zone?>,
    lgaState: MutableState<Lga?>,
    wardState: MutableState<Ward?>,
) {
    PrimaryAction(
        "Continue",
        false,
        zoneState.value != null &&
            lgaState.value != null &&
            wardState.value != null,
        onClick = {
            JoinDraft.zone = zoneState.value?.id
            JoinDraft.lga = lgaState.value?.id
            JoinDraft.ward = wardState.value?.id
            nav.navigate("s24")
        },
    )
}
