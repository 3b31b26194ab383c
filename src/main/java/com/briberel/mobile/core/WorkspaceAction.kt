/*
 * Describes one workspace entry: display text, target route, gating capabilities and grouping
 * section.
 */
package com.briberel.mobile.core

data class WorkspaceAction(
    val title: String,
    val description: String,
    val route: String,
    val capabilities: Set<String>,
    val section: String
)
