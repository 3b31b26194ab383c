/*
 * Wraps the decision string in DisciplineDecision, then calls api.decideDiscipline for that id.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.DisciplineDecision

suspend fun AppViewModel.decideDisciplineActionRequest(id: Int, decision: String) = api.decideDiscipline(id, DisciplineDecision(decision))
