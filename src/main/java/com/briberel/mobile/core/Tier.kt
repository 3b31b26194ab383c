/*
 * Enumerates five tiers: STATE, ZONAL, LGA, WARD and GENERAL.
 */
package com.briberel.mobile.core

enum class Tier { STATE, ZONAL, LGA, WARD, GENERAL }
