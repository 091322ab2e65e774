package com.draravo.app.groceries

/** The summary shown when a shopping trip ends: what went into the basket
 *  and what stayed behind. `question` is an optional prompt, `null` when
 *  there is none. */
data class FinishSummary(val bought: String, val notBought: String, val question: String?)
