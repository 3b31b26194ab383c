/*
 * Draws a full-width row of two equal-width buttons, one opening route s55 and the other signing
 * out through the shared app view model before moving to route s02.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.appViewModel
import com.briberel.mobile.rebuild.ui.navigateClearingTo
import com.briberel.mobile.rebuild.ui.PrimaryAction
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.SessionStore
import com.briberel.mobile.data.LogoutRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Scr25AccountRestrictedRow(nav: NavHostController, scope: CoroutineScope, session: SessionStore, client: ApiClient) {
                    // The model is read during composition, so the sign-out lambda below captures
                    // this instance.
                    val model = appViewModel()
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Plain navigate keeps this screen on the back stack beneath s55.
                        KpnSecondaryButton("Contact KPN", { nav.navigate("s55") }, modifier = Modifier.weight(1f))
                        PrimaryAction("Sign out", false, modifier = Modifier.weight(1f)) {
                            // The app's sign-out: device deactivated, tokens retired and always
                            // cleared, whether or not the server answers.
                            model.logout()
                            // Runs in the same click handler right after logout(), so every tap of
                            // Sign out moves the user off this screen.
                            navigateClearingTo(nav, "s02")
                        }
                    }
}
