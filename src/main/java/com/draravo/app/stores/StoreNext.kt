package com.draravo.app.stores

/** What follows choosing a store. */
public enum class StoreNext { DRIVE_QUESTION, CONTINUE }
