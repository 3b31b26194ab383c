/*
 * Holds the access and refresh tokens in memory, with every accessor synchronized on the instance,
 * so a reader never sees a save half done.
 */
package com.briberel.mobile.core

/**
 * In-memory [TokenStore]; saving without a refresh token keeps the previous one.
 */
class RetirementTokens(
    private var access: String?,
    private var refresh: String?,
) : TokenStore {
    @Synchronized
    override fun access(): String? = access

    @Synchronized
    override fun refresh(): String? = refresh

    @Synchronized
    override fun save(access: String, refresh: String?) {
        this.access = access
        refresh?.let { this.refresh = it }
    }

    @Synchronized
    override fun clearTokens() {
        // After construction, only clearing sets the refresh token back to null.
        access = null
        refresh = null
    }
}
