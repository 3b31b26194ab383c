/*
 * Refreshes the signed-in session on each emitted Unit: it reboots, then reloads the unread count,
 * and reloads the dashboard for verified users who already have one loaded.
 */
package com.briberel.mobile.core

import kotlinx.coroutines.flow.FlowCollector

internal class AppViewModelCollector(
    private val viewModel: AppViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Does nothing while signing out or when the store holds no access value.
        if (viewModel.signingOut || viewModel.store.access() == null) return
        // Joins the boot job so the loads below start only after it completes.
        viewModel.boot(true).join()
        viewModel.loadUnreadCount(true)
        if (viewModel._state.value.user?.status == "VERIFIED" && viewModel._state.value.dashboard != null) viewModel.loadDashboard(true)
    }
}
