/*
 * Pairs each goal enum with its label taken from a Strings bundle, in a fixed list order. The two
 * top-level lists are built once with the French bundle, while the functions can take another
 * bundle.
 */
@file:JvmName("GoalsChoiceKt")

package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.FitnessGoal
import fr.brinelia.api.models.MemberGoal

/** Libellés des 5 objectifs (textes français). */
val GOAL_OPTIONS: List<Pair<MemberGoal, String>> = goalOptions()

/** Labels des objectifs de poids (étape conditionnelle). */
val WEIGHT_OPTIONS: List<Pair<FitnessGoal, String>> = weightOptions()

/**
 * Lists the five goals in display order, with manage_weight fourth.
 */
fun goalOptions(s: Strings = FrStrings): List<Pair<MemberGoal, String>> = listOf(
    MemberGoal.save_time to s.onboarding.goalSaveTime,
    MemberGoal.save_money to s.onboarding.goalSaveMoney,
    MemberGoal.eat_balanced to s.onboarding.goalEatBalanced,
    MemberGoal.manage_weight to s.onboarding.goalManageWeight,
    MemberGoal.discover to s.onboarding.goalDiscover,
)

/**
 * Lists the three weight goals in order, with maintain last.
 */
fun weightOptions(s: Strings = FrStrings): List<Pair<FitnessGoal, String>> = listOf(
    FitnessGoal.lose to s.onboarding.weightLose,
    FitnessGoal.gain to s.onboarding.weightGain,
    FitnessGoal.maintain to s.onboarding.weightMaintain,
)
