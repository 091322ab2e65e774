/*
 * Models three outcomes: Done, Refused with a nullable code, or Failed.
 */
package com.draravo.app.home

sealed interface CookAnswer {
    data object Done : CookAnswer

    data class Refused(val code: String?) : CookAnswer

    data object Failed : CookAnswer
}
