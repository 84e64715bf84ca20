package com.evdenor.spega.palaknotes;

/**
 * The exercise plans: FragmentDietPlan's screen for the EXERCISE type.
 */
public class FragmentExercisePlan extends FragmentDietPlan {

    public FragmentExercisePlan() {
        planType = "EXERCISE";
    }
}
