package com.draravo.app.recipe

/** Which kind of value a chip shows. */
enum class TimeKind { PREP, COOK, KCAL }
