package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = MemberGoalSerializer::class)
enum class MemberGoal(val value: String) {
    save_time("save_time"),
    save_money("save_money"),
    eat_balanced("eat_balanced"),
    manage_weight("manage_weight"),
    sport_goals("sport_goals"),
    reduce_waste("reduce_waste"),
    discover("discover"),
    simplify_household("simplify_household"),
    /**
     * Catch-all for goals not listed above; the serializer maps unrecognised strings here.
     */
    unknown_default_open_api(value = "unknown_default_open_api");
    /**
     * decode lowercases both sides of this value, so "Save_Money" still matches save_money there.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Returns the string value of [data] if it is a [MemberGoal], otherwise null.
         */
        fun encode(data: Any?): String? = (data as? MemberGoal)?.toString()

        /**
         * Returns a [MemberGoal] by matching the string value of [data] with its values, ignoring case.
         */
        fun decode(data: Any?): MemberGoal? = data?.toString()?.lowercase().let { value -> MemberGoal.entries.firstOrNull { it == data || it.toString().lowercase() == value } }
    }
}
