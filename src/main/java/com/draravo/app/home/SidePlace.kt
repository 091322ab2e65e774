package com.draravo.app.home

import kotlinx.datetime.LocalDate

/**
 * Le créneau que réclame un accompagnement : un jour du planning et s'il est
 * celui du déjeuner.
 */
internal data class SidePlace(val date: LocalDate, val lunch: Boolean)
