/*
 * Contract for reporting a readable name of the running platform.
 */
package com.draravo.app

interface Platform {
    val name: String
}
