package com.briberel.mobile.core

/**
 * The workspace a user lands on after sign-in, personalized to their role.
 */
data class RoleWorkspace(
    val title: String,
    val sourceTemplate: String,
    /** Block titles, in display order. */
    val blockOrder: List<String>,
    /** Responsibility cues for the role card. */
    val responsibilities: List<String>,
)
