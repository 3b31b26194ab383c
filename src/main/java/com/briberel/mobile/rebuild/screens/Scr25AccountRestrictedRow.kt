package com.briberel.mobile.rebuild.screens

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
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        KpnSecondaryButton("Contact KPN", { nav.navigate("s55") }, modifier = Modifier.weight(1f))
                        PrimaryAction("Sign out", false, modifier = Modifier.weight(1f)) {
                            scope.launch {
                                // The refresh token is read before clearTokens below. With no
                                // stored token, the logout request is skipped. client.safe stops a
                                // failed call from halting the local sign-out.
                                session.refresh()?.let { client.safe { client.api.logout(LogoutRequest(it)) } }
                                // Runs whether or not the server logout succeeded, so tokens are
                                // always cleared on Sign out.
                                session.clearTokens()
                                navigateClearingTo(nav, "s02")
                            }
                        }
                    }
}
