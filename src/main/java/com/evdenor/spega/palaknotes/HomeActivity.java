package com.evdenor.spega.palaknotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The start screen: Diet, Exercise and Consultation buttons over a fragment container, and Health
 * score, which opens the survey. The FRAGMENT extra 1, 2 or 3 opens on diet, exercise or
 * consultation; none opens on diet.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.diet_b_home).setOnClickListener(this);
        findViewById(R.id.exercise_b_home).setOnClickListener(this);
        findViewById(R.id.consultation_b_home).setOnClickListener(this);
        findViewById(R.id.health_score_b_home).setOnClickListener(this);

        // the fragment loads its list and dismisses the progress dialog when the answer comes
        switch (getIntent().getIntExtra("FRAGMENT", 1)) {
            case 2:
                showFragment(new FragmentExercisePlan());
                break;
            case 3:
                showFragment(new FragmentConsultation());
                break;
            default:
                showFragment(new FragmentDietPlan());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diet_b_home:
                showFragment(new FragmentDietPlan());
                break;
            case R.id.exercise_b_home:
                showFragment(new FragmentExercisePlan());
                break;
            case R.id.consultation_b_home:
                showFragment(new FragmentConsultation());
                break;
            case R.id.health_score_b_home:
                startActivity(new Intent(this, HealthScoreCheckup.class));
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_home, fragment).commit();
    }
}
