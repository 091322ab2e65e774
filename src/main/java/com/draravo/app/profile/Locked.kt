package com.draravo.app.profile

/**
 * A profile value that may be held back.
 *
 * @param T the value held back.
 */
sealed interface Locked<out T> {
  /** The value is there to read. */
  data class No<T>(val value: T) : Locked<T>
  /** The value is not there to read. */
  data object Yes : Locked<Nothing>
}
