/*
 * Pairs a cached value with the instant it was fetched.
 */
package com.draravo.app.cache

import kotlin.time.Instant

internal class Entry(val value: Any, val fetchedAt: Instant)
