package com.briberel.mobile.rebuild.ui

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.briberel.mobile.core.AppViewModel
import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.core.RebuildServices
import java.text.DecimalFormat

// ── Capability checks, routing after sign-in and money text ────────────────────

/** True when the signed-in user holds any of caps. */
internal fun hasCap(vararg caps: String): Boolean = caps.any { it in RebuildServices.capabilities }

/** True when the dashboard is the state President's. */
internal fun isPresident(envelope: DashboardEnvelope?): Boolean = envelope?.role_title == "President"

/** True when the signed-in user is the state President. */
internal fun isPresident(): Boolean = RebuildServices.currentUserValue?.role_title == "President"

/** Route for a user after sign-in: pending approval s05, restricted s25, else home s06. */
internal fun destinationFor(user: UserDto): String = when (user.status.uppercase()) {
    "PENDING", "UNDER_REVIEW" -> "s05"
    "REJECTED", "SUSPENDED" -> "s25"
    else -> "s06"
}

/** The app's one AppViewModel, the one MainActivity creates, for the screens of its graph. */
@Composable
internal fun appViewModel(): AppViewModel {
    // A dialog's context wraps the activity, so unwrap until the activity is reached.
    var context = LocalContext.current
    while (context !is ComponentActivity) context = (context as ContextWrapper).baseContext
    return viewModel(context)
}

/** Navigates to route and clears the back stack, so Back cannot return. */
@JvmName("navigateClearingToRoute")
internal fun NavHostController.navigateClearingTo(route: String) = navigate(route) {
    popUpTo(0) { inclusive = true }
    launchSingleTop = true
}

internal fun navigateClearingTo(nav: NavHostController, route: String) = nav.navigateClearingTo(route)

/** A decimal amount with thousands separators and two decimals; text that isn't a number stays. */
internal fun fmtMoney(amount: String): String =
    amount.trim().toBigDecimalOrNull()?.let { DecimalFormat("#,##0.00").format(it) } ?: amount

@JvmName("fmtMoneyOf")
internal fun String.fmtMoney(): String = fmtMoney(this)
