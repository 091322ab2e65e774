/*
 * Holds a possibly null amount together with the BudgetPeriod it refers to.
 */
package com.draravo.app.onboarding

import androidx.compose.runtime.Stable

@Stable
data class TypedAmount(val amount: Double?, val period: BudgetPeriod)
