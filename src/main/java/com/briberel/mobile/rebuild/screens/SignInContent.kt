package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.IcoTile
import com.briberel.mobile.rebuild.ui.PrimaryAction
import com.briberel.mobile.rebuild.ui.KpnField
import com.briberel.mobile.rebuild.ui.SerifTitle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.SessionStore
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** Sign-in body: username + password, forgot-password link, and the
 *  sign-in request. */
@Composable
private fun SignInContent(
    scope: CoroutineScope,
    client: ApiClient,
    store: SessionStore,
    ctrl: NavHostController,
    userState: MutableState<String>,
    passState: MutableState<String>,
    errState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    StaffEyebrow("Member access")
    Spacer(Modifier.height(8.dp))
    SerifTitle("Welcome back")
    Spacer(Modifier.height(6.dp))
    StaffSub("Sign in with your KPN username to reach your dashboard, reports and announcements.")
    Spacer(Modifier.height(28.dp))

    // Delegates write straight back to the caller's hoisted state, so edits and request results
    // outlive recomposition of this body.
    var user by userState
    var pass by passState
    var err by errState
    var busy by busyState

    KpnField("Username", user, { user = it }, "Enter your username")
    KpnField("Password", pass, { pass = it }, "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", secure = true)

    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
        Text(
            "Forgot password?", color = KpnColors.green,
            style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui),
            modifier = Modifier.clickable { ctrl.navigate("s21") }
        )
    }
    Spacer(Modifier.height(22.dp))
    Staff2Error(err)

    // Whitespace-only input counts as empty, so the button stays disabled until both fields hold
    // real text.
    val canSubmit = user.isNotBlank() && pass.isNotBlank()
    PrimaryAction("Sign in", busy, canSubmit) {
        // Set before launching so PrimaryAction shows busy at once; the previous error is cleared
        // so it never sits beside a new attempt.
        busy = true
        err = null
        scope.launch {
            try {
                val vm = client.api.login(
                    mapOf("username" to user, "password" to pass)
                )
                // A null sessionId is stored as an empty string; fullName and group may still be
                // null.
                store.save(vm.sessionId ?: "", vm.user?.fullName, vm.user?.group)
                ctrl.navigate("dash") {
                    // Pops the whole back stack, so Back from the dashboard cannot return to
                    // sign-in.
                    popUpTo(0) { inclusive = true }
                    // Stops a second dashboard copy being stacked if navigation fires twice.
                    launchSingleTop = true
                }
            } catch (e: Exception) {
                // Only HttpException has a status code. Any other failure yields null and gets the
                // connection message; non-401 HTTP errors show the exception text.
                err = when ((e as? HttpException)?.code()) {
                    401 -> "Incorrect username or password."
                    null -> "Couldn't reach KPN. Check your connection and try again."
                    else -> e.message
                }
            } finally {
                // Runs on success and failure alike, so the button is always re-enabled.
                busy = false
            }
        }
    }

    Spacer(Modifier.height(26.dp))
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(KpnColors.surface)
            .clickable { ctrl.navigate("s23") }
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IcoTile(Icons.Filled.Groups)
        Column {
            Text(
                "New to KPN?", color = KpnColors.ink,
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = KpnType.ui),
            )
            Text(
                "Join the Network to get your membership verified.",
                color = KpnColors.muted,
                style = TextStyle(fontSize = 13.sp, lineHeight = 19.sp, fontFamily = KpnType.ui),
            )
        }
    }
}
