package com.draravo.app.onboarding

/** A user's age bracket; [code] is the value exchanged with the backend. */
public enum class AgeRange(public val code: String) {
    /**
     * Each code must decode in the generated API enum, or sendAgeSex returns false.
     */
    UNDER_18("under_18"),
    AGE_18_24("age_18_24"),
    AGE_25_34("age_25_34"),
    AGE_35_44("age_35_44"),
    AGE_45_54("age_45_54"),
    AGE_55_64("age_55_64"),
    AGE_65_PLUS("age_65_plus"),
}
