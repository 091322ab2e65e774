package com.draravo.app.groceries

/** How a send attempt ended. */
enum class SendOutcome { SENT, REFUSED, OFFLINE }
