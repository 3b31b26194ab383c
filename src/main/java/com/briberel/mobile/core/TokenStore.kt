/*
 * Defines token storage plus compare-and-set helpers that clear or replace tokens only while both
 * still equal the expected values, checking and writing under the store's own monitor.
 */
package com.briberel.mobile.core

interface TokenStore {
    fun access(): String?
    fun refresh(): String?
    fun save(access: String, refresh: String? = null)
    fun clearTokens()

    fun clearIfUnchanged(expectedAccess: String?, expectedRefresh: String): Boolean = synchronized(this) {
        if (access() != expectedAccess || refresh() != expectedRefresh) return false
        clearTokens()
        true
    }

    fun saveIfUnchanged(
        expectedAccess: String?,
        expectedRefresh: String,
        access: String,
        refresh: String?,
    ): Boolean = synchronized(this) {
        if (access() != expectedAccess || refresh() != expectedRefresh) return false
        save(access, refresh)
        true
    }
}
