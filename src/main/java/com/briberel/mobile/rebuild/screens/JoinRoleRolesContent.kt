/*
 * Renders the role-choice step of joining and holds the Compose state it shares with the screen's
 * action bar. JoinRoleRolesContent lists each role in roles as a vacant seat, then a fixed General
 * Member row. The two row handlers keep the choice exclusive: picking a role clears
 * generalSelected, and picking General Member clears selectedRole. The action bar reads the same
 * state to decide what to submit and writes busy and error, which this content shows below the
 * list.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.SerifTitle
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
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

@Composable
internal fun JoinRoleScreen.JoinRoleRolesContent() {
    SerifTitle("Choose your role")
    Spacer(Modifier.height(4.dp))
    StaffSub("Most members join as General Members. Leadership seats show only when vacant in your area.")
    Spacer(Modifier.height(16.dp))
    // Step 3 of 3 pill
    Box(
        Modifier
            .height(38.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(KpnColors.deep)
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "Step 3 of 3",
            color = KpnColors.white,
            style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui),
        )
    }
    Spacer(Modifier.height(20.dp))
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(KpnColors.surface),
    ) {
        // The divider goes before every row except the first, so none sits above the top row.
        // Every row here is labelled Vacant.
        roles.value.forEachIndexed { idx, r ->
            if (idx > 0) HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = KpnColors.border)
            // When General Member is chosen, selectedRole is null, so no role row matches and none
            // shows as selected.
            val sel = selectedRole.value == r.id
            RoleRow(
                icon = Icons.Filled.Flag,
                title = r.title,
                desc = null,
                status = "Vacant",
                statusBg = KpnColors.goldSoft,
                statusFg = KpnColors.goldInk,
                selected = sel,
                onClick = {
                    generalSelected.value = false
                    selectedRole.value = r.id
                },
            )
        }
        // This divider separates the role rows from General Member only when there are role rows.
        // With an empty roles list, General Member stands alone.
        if (roles.value.isNotEmpty()) HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = KpnColors.border)
        // General Member default
        RoleRow(
            icon = Icons.Filled.Groups,
            title = "General Member",
            desc = "Open to every verified resident",
            status = "Open",
            statusBg = KpnColors.okSoft,
            statusFg = KpnColors.okInk,
            selected = generalSelected.value,
            onClick = {
                generalSelected.value = true
                selectedRole.value = null
            },
        )
    }
    Spacer(Modifier.height(16.dp))
    // Shows the action bar's messages, such as the prompt to choose a role or a failed submission.
    Staff2Error(error.value)
}

/**
 * Each field is Compose state, so a write from either the action bar or the rows recomposes both.
 */
internal class JoinRoleScreen(
    val nav: NavHostController,
    val client: ApiClient,
    val context: Context,
    val scope: CoroutineScope,
) {
    val roles = mutableStateOf<List<com.briberel.mobile.data.RoleDefinition>>(emptyList())
    val selectedRole = mutableStateOf<Int?>(null)   // null + generalSelected = General Member
    /**
     * Starting true means a fresh screen can submit straight away as a General Member.
     */
    val generalSelected = mutableStateOf(true)
    /**
     * Set while a submission runs; the action bar passes it to its button.
     */
    val busy = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
}
