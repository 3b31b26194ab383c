/*
 * Each function reads or replaces the current value of a Compose MutableState passed in by the
 * caller, so a write is seen by any composable that read that state and schedules its
 * recomposition.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.data.PromiseDeskDetail
import com.briberel.mobile.rebuild.ui.LoadState

// Small accessors that read and write the state values captured by the Scr190PromiseDeskDetail screen.

// ── SCR-190: Promise detail desk view ─────────────────────────────────────────

internal fun Scr190PromiseDeskDetailLambda39(state: MutableState<Int>): Int = state.value

/**
 * Stores i exactly as given, with no range check, so negative or out-of-range values pass through
 * unchanged.
 */
internal fun Scr190PromiseDeskDetailLambda40(state: MutableState<Int>, i: Int) { state.value = i }

/**
 * Returns the whole LoadState wrapper rather than a PromiseDeskDetail, leaving callers to handle
 * each load phase.
 */
private fun Scr190PromiseDeskDetailLambda42(state: MutableState<LoadState<PromiseDeskDetail>>): LoadState<PromiseDeskDetail> = state.value

internal fun Scr190PromiseDeskDetailLambda45(state: MutableState<String>): String = state.value

internal fun Scr190PromiseDeskDetailLambda48(state: MutableState<String>): String = state.value

internal fun Scr190PromiseDeskDetailLambda51(state: MutableState<String>): String = state.value

internal fun Scr190PromiseDeskDetailLambda54(state: MutableState<String>): String = state.value

internal fun Scr190PromiseDeskDetailLambda57(state: MutableState<String>): String = state.value

internal fun Scr190PromiseDeskDetailLambda60(state: MutableState<Boolean>): Boolean = state.value

/**
 * Sets the flag to b as given rather than toggling it.
 */
internal fun Scr190PromiseDeskDetailLambda61(state: MutableState<Boolean>, b: Boolean) { state.value = b }

internal fun Scr190PromiseDeskDetailLambda63(state: MutableState<String>): String = state.value

internal fun Scr190PromiseDeskDetailLambda66(state: MutableState<String>): String = state.value
