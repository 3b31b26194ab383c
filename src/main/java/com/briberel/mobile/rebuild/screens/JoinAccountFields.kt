/*
 * Renders the first step of the join form: a heading block, then inputs for names, username,
 * email, phone, gender and two passwords, then an error line. Each input reads its text from a
 * MutableState handed in by the caller and writes every edit straight back, so the values are
 * owned outside this class and stay available to the code that created them.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.PickerField
import com.briberel.mobile.rebuild.ui.KpnField
import com.briberel.mobile.rebuild.ui.SerifTitle
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Implements a parameterless composable function type, so an instance can be passed or invoked
 * wherever composable content is expected.
 */
class JoinAccountFields(
    private val genders: List<String>,
    private val firstNameState: MutableState<String>,
    private val lastNameState: MutableState<String>,
    private val usernameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val genderState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val passwordConfirmState: MutableState<String>,
    private val errorState: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StaffEyebrow("Join the Network · Step 1 of 3")
        Spacer(Modifier.height(6.dp))
        SerifTitle("Create your account")
        Spacer(Modifier.height(6.dp))
        StaffSub("Your details are reviewed by KPN leaders before membership is verified.")
        Spacer(Modifier.height(12.dp))
        KpnField("First name", firstNameState.value, { firstNameState.value = it })
        KpnField("Last name", lastNameState.value, { lastNameState.value = it })
        KpnField("Username", usernameState.value, { usernameState.value = it })
        KpnField("Email address", emailState.value, { emailState.value = it })
        KpnField("Phone number", phoneState.value, { phoneState.value = it })
        // While no gender is chosen the picker shows a placeholder label; the picker reports a
        // position, which is turned back into the option text from genders, so genderState holds
        // the string rather than an index.
        PickerField("Gender", genderState.value.ifBlank { "Select gender" }, options = genders) { genderState.value = genders[it] }
        KpnField("Password", passwordState.value, { passwordState.value = it }, secure = true)
        KpnField("Confirm password", passwordConfirmState.value, { passwordConfirmState.value = it }, secure = true)
        // The error line only displays errorState; nothing in this class writes to it, so setting
        // and clearing it is left to other code.
        Staff2Error(errorState.value)
    }
}
