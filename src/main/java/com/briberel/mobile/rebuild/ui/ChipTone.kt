/*
 * Declares four fixed tones: success, gold, neutral and danger.
 */
package com.briberel.mobile.rebuild.ui

enum class ChipTone {
    SUCCESS,
    GOLD,
    NEUTRAL,
    DANGER,
}
