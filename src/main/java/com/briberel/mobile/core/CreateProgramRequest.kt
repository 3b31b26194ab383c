/*
 * Passes the kind string and ProgramItem through to api.createProgram without changing either.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.ProgramItem

suspend fun AppViewModel.createProgramRequest(kind: String, item: ProgramItem) = api.createProgram(kind, item)
