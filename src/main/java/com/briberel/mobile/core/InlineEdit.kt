/*
 * Holds the edited text and the cursor offset to place after an edit.
 */
package com.briberel.mobile.core

data class InlineEdit(val text: String, val cursor: Int)
