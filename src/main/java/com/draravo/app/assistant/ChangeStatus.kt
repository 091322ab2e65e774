package com.draravo.app.assistant

/**
 * Where a proposed change stands.
 */
enum class ChangeStatus { ASKED, APPLYING, DONE, DECLINED, FAILED }
