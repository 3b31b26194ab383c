/*
 * Packages a navigation controller and four shared mutable states into a no-argument callback that
 * forwards them to onScreenAction.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

private class ScreenActionCallback(
    private val controller: NavHostController,
    private val params: MutableState<Map<String, String>>,
    private val accounts: MutableState<List<AccountListItem>>,
    private val products: MutableState<Set<String>>,
    private val factuurData: MutableState<List<TextElvShowDecl>>
) : () -> Unit {
    override fun invoke() {
        // Every call passes the same state holders, so writes made through them are seen by later
        // calls.
        onScreenAction(controller, params, accounts, products, factuurData)
    }
}
