package com.draravo.app.onboarding

/** Period a budget is typed in: per week or per meal. */
enum class BudgetPeriod { WEEK, MEAL }
