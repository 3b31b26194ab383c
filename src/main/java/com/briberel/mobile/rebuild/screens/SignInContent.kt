/*
 * Renders the sign-in form and runs the sign-in request through the shared view model. The caller
 * owns the username, password, error and busy holders; this composable reads and writes them
 * through delegated properties. Pressing the action marks the form busy and launches a coroutine
 * on the given scope that waits for the login job, then reads the view model's state. A signed-in
 * user is recorded in RebuildServices and routed onward with the back stack cleared; otherwise the
 * "login" error becomes a message, and busy is always reset at the end.
 */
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
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.appViewModel
import com.briberel.mobile.rebuild.ui.destinationFor
import com.briberel.mobile.rebuild.ui.navigateClearingTo

/** Sign-in body: username + password, forgot-password link, and the
 *  sign-in request. */
@Composable
internal fun SignInContent(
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

    // Delegating to the caller's MutableState means each edit here is written straight into the
    // caller's holder, and reads recompose this body when the value changes.
    var user by userState
    var pass by passState
    var err by errState
    var busy by busyState
    val model = appViewModel()

    KpnField("Username", user, { user = it }, "Enter your username")
    KpnField("Password", pass, { pass = it }, "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", secure = true)

    // CenterEnd right-aligns the link; a plain navigate keeps sign-in on the back stack, so Back
    // from that screen returns here.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
        Text(
            "Forgot password?", color = KpnColors.green,
            style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui),
            modifier = Modifier.clickable { ctrl.navigate("s21") }
        )
    }
    Spacer(Modifier.height(22.dp))
    Staff2Error(err)

    // isNotBlank means whitespace-only input such as "   " keeps the action disabled, while
    // non-blank values are sent exactly as typed, without trimming.
    val canSubmit = user.isNotBlank() && pass.isNotBlank()
    PrimaryAction("Sign in", busy, canSubmit) {
        // Both writes happen before the coroutine starts, so the next recomposition passes busy as
        // true and drops any message left from an earlier attempt.
        busy = true
        err = null
        scope.launch {
            try {
                // The app's one login: the view model saves the tokens and reads me().
                model.login(user, pass).join()
                // The state is read only after join() has returned, so it reflects the finished
                // login rather than one still in flight.
                val state = model.state.value
                val signedIn = state.user
                if (signedIn != null) {
                    // The user is recorded before navigating, so it is already set when the
                    // destination screen opens.
                    RebuildServices.setCurrentUser(signedIn)
                    // Pops the whole back stack, so Back from the next screen cannot return to
                    // sign-in; the account's status decides where it goes.
                    ctrl.navigateClearingTo(destinationFor(signedIn))
                } else {
                    // Only a server answer has a status. A failure without one gets the connection
                    // message; other HTTP errors show the server's message.
                    val failure = state.errors["login"]
                    // Traced: status 401 shows the fixed credentials text, status 500 shows the
                    // server's message, and a missing "login" entry makes failure null, so its
                    // status is null too and the connection text appears.
                    err = when (failure?.status) {
                        401 -> "Incorrect username or password."
                        null -> "Couldn't reach KPN. Check your connection and try again."
                        else -> failure.message
                    }
                }
            } finally {
                // The finally block clears busy whether the login returns, throws or the coroutine
                // is cancelled.
                busy = false
            }
        }
    }

    Spacer(Modifier.height(26.dp))
    // clip comes before background and clickable, so both the fill and the touch ripple follow the
    // rounded corners; padding after clickable keeps the whole card surface tappable.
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
