/*
 * Lays out the forgot-password form: a heading, an email field bound to emailState, an error line
 * fed from errorState, and a confirmation line shown only while sentState is true. It only reads
 * and writes the states it is handed, and SendResetLinkAction updates those same states when its
 * request finishes.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnField
import com.briberel.mobile.rebuild.ui.SerifTitle
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun ForgotPasswordBody(
    emailState: MutableState<String>,
    errorState: MutableState<String?>,
    sentState: MutableState<Boolean>,
) {
    StaffEyebrow("Member access")
    Spacer(Modifier.height(6.dp))
    SerifTitle("Forgot password")
    Spacer(Modifier.height(6.dp))
    StaffSub("Enter the email address on your Acme account and we will send a reset link.")
    Spacer(Modifier.height(12.dp))
    // Each keystroke is written straight into emailState, which also decides whether the send
    // button is enabled.
    KpnField("Email address", emailState.value, { next -> emailState.value = next }, "name@example.com")
    Staff2Error(errorState.value)
    if (sentState.value) {
        Text("If an account uses that email address, a reset link is on its way.", color = KpnColors.green, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(12.dp))
    }
}
