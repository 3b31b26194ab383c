/*
 * Fetches a PromiseCandidateDetail by id from StaffRepository.api.promiseCandidate and returns it
 * unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.PromiseCandidateDetail

internal suspend fun staffRepositoryPromiseCandidate(id: Int): PromiseCandidateDetail = StaffRepository.api.promiseCandidate(id)
