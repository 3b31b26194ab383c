/*
 * Lays out the reset-password form: an eyebrow, a title and a subtitle, then four input fields,
 * the error line and, after success, a confirmation note. Each KpnField reads its current value
 * from a state holder and sends every edit back through the matching write helper. Any other block
 * given the same holders therefore sees the new value on recomposition.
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

// Form block of Scr22ResetPassword: reset uid, reset token and the new password entered twice.
internal class Scr22ResetPasswordFields(
    private val uid: MutableState<String>,
    private val token: MutableState<String>,
    private val password: MutableState<String>,
    private val confirm: MutableState<String>,
    private val error: MutableState<String?>,
    private val done: MutableState<Boolean>,
) : Block() {
    @Composable override operator fun invoke() {
        StaffEyebrow("Member access")
        Spacer(Modifier.height(6.dp))
        SerifTitle("Set a new password")
        Spacer(Modifier.height(6.dp))
        StaffSub(
            "Choose a password you have not used on KPN before.",
        )
        Spacer(Modifier.height(12.dp))
        KpnField("Reset code (uid)", readUid(uid), { writeUid(uid, it) })
        KpnField("Reset token", readToken(token), { writeToken(token, it) })
        // The two password fields pass secure = true along with a run of ten bullet characters.
        KpnField(
            "New password", readPassword(password), { writePassword(password, it) },
            "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", secure = true,
        )
        KpnField(
            "Confirm password", readConfirm(confirm), { writeConfirm(confirm, it) },
            "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", secure = true,
        )
        // The error holder is read on every composition and handed to Staff2Error, even when it
        // holds null.
        Staff2Error(readError(error))
        // The green note appears only while done is true, and the fields above stay on screen with
        // it.
        if (readDone(done)) {
            Text("Password saved. Sign in with your new password.",
                style = MaterialTheme.typography.bodyMedium, color = KpnColors.green); Spacer(Modifier.height(12.dp))
        }
    }
}
