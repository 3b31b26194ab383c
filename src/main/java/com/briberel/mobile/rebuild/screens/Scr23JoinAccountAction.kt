/*
 * Drives the Next button on the join screen and hands the form over to the next step without any
 * network call. The button is enabled only when first name, last name, username, email, phone,
 * gender and password are all non-blank. The confirmation field is not part of that check and is
 * compared only on tap. A tap either writes a mismatch message into error, or copies the values
 * into the shared JoinDraft object and navigates to s04. The small read helpers at the end return
 * each holder's value.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.PrimaryAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

// Action block of Scr23JoinAccount: stores the form in JoinDraft and goes to s04, no call.
internal class Scr23JoinAccountAction(
    private val nav: NavHostController,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val username: MutableState<String>,
    private val email: MutableState<String>,
    private val phone: MutableState<String>,
    private val gender: MutableState<String>,
    private val password: MutableState<String>,
    private val passwordConfirm: MutableState<String>,
    private val error: MutableState<String>,
) : Block() {
    @Composable override operator fun invoke() {
        PrimaryAction(
            label = "Next",
            busy = false,
            enabled = readFirstName(firstName).isNotBlank() && readLastName(lastName).isNotBlank() &&
                readUsername(username).isNotBlank() && readEmail(email).isNotBlank() &&
                readPhone(phone).isNotBlank() && readGender(gender).isNotBlank() &&
                readPassword(password).isNotBlank(),
            onClick = { goToNextStep(nav,password,passwordConfirm,error,firstName,lastName,username,email,phone,gender) },
        )
    }

    /**
     * JoinDraft is filled before navigate is called, so every draft field is already set when the
     * route changes. On a mismatch nothing is written to the draft and no navigation happens.
     */
    private fun goToNextStep(
        nav: NavHostController,
        password: MutableState<String>,
        passwordConfirm: MutableState<String>,
        error: MutableState<String>,
        firstName: MutableState<String>,
        lastName: MutableState<String>,
        username: MutableState<String>,
        email: MutableState<String>,
        phone: MutableState<String>,
        gender: MutableState<String>,
    ) {
        if (readPassword(password) != readPasswordConfirm(passwordConfirm)) {
            writeError(error, "Passwords do not match.")
        } else {
            // Names, username, email and phone are trimmed, so " Ann " is stored as "Ann", while
            // gender and both passwords are kept exactly as typed.
            JoinDraft.firstName = readFirstName(firstName).trim()
            JoinDraft.lastName = readLastName(lastName).trim()
            JoinDraft.username = readUsername(username).trim()
            JoinDraft.email = readEmail(email).trim()
            JoinDraft.phone = readPhone(phone).trim()
            JoinDraft.gender = readGender(gender)
            JoinDraft.password = readPassword(password)
            JoinDraft.passwordConfirm = readPasswordConfirm(passwordConfirm)
            nav.navigate("s04")
        }
    }

    /**
     * Reading .value inside the composable subscribes it to that state, so the enabled check
     * recomputes whenever a field changes.
     */
    private fun readFirstName(s: MutableState<String>) = s.value
    private fun readLastName(s: MutableState<String>) = s.value
    private fun readUsername(s: MutableState<String>) = s.value
    private fun readEmail(s: MutableState<String>) = s.value
    private fun readPhone(s: MutableState<String>) = s.value
    private fun readGender(s: MutableState<String>) = s.value
    private fun readPassword(s: MutableState<String>) = s.value
    private fun readPasswordConfirm(s: MutableState<String>) = s.value
    private fun writeError(s: MutableState<String>, message: String) { s.value = message }
}
