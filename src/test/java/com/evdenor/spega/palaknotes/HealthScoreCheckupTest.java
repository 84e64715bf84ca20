/*
 * Robolectric tests of the health score survey, opened through the home screen's button with the
 * stub server in use. Tests fill fields and check answers directly on the views, then submit and
 * wait for the result dialog, whose score, BMI, category and Learn More panels are read back.
 * Other tests cover the errors on empty fields, the feet-and-inches picker, the no-data alert when
 * the server is stopped, the up arrow, and which fragment HomeActivity opens for each FRAGMENT
 * extra.
 */
package com.evdenor.spega.palaknotes;

import static com.evdenor.spega.palaknotes.StubServer.dialogMessage;
import static com.evdenor.spega.palaknotes.StubServer.follow;
import static com.evdenor.spega.palaknotes.StubServer.text;
import static com.evdenor.spega.palaknotes.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthScoreCheckupTest {

    private HealthScoreCheckup survey;

    /**
     * Each test starts on a new survey reached through HomeActivity, not built on its own.
     */
    @Before
    public void openSurveyFromHome() throws Exception {
        StubServer.useStub();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.health_score_b_home).performClick();
        survey = follow(home, HealthScoreCheckup.class);
    }

    private EditText field(int id) {
        return survey.findViewById(id);
    }

    private void fill(String age, String height, String weight) {
        field(R.id.age_et_hsc).setText(age);
        field(R.id.height_et_hsc).setText(height);
        field(R.id.weight_et_hsc).setText(weight);
    }

    /**
     * Works for radio buttons and check boxes alike, since both are CompoundButtons; nothing
     * unchecks an earlier answer.
     */
    private void check(int... ids) {
        for (int id : ids) {
            ((CompoundButton) survey.findViewById(id)).setChecked(true);
        }
    }

    /** Submits and waits for the result dialog; gives its view. */
    private View submitForResult() throws InterruptedException {
        // Keeps the dialog shown before the submit so the wait can tell the new result dialog
        // apart, for example from the inch picker of an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        survey.findViewById(R.id.submit_b_hsc).performClick();
        // The result comes back from a request, so the test waits; the new dialog must also hold
        // the score view before it counts as the result.
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.score_alert_tv) != null);
        // Returns the root of the dialog's content, found through a view that sits inside it.
        return ShadowDialog.getLatestDialog().findViewById(R.id.learnmore_button_alert).getRootView();
    }

    @Test
    public void nameIsPrefilledFromTheStoredUserName() {
        // Asha is the user name the stub setup is expected to have stored.
        assertEquals("Asha", field(R.id.name_et_hsc).getText().toString());
    }

    @Test
    public void feetInchesAndPoundsArePostedInCmAndKgAndTheResultShows() throws Exception {
        ((Spinner) survey.findViewById(R.id.height_spinner_hsc)).setSelection(1); // FEET
        ((Spinner) survey.findViewById(R.id.weight_spinner_hsc)).setSelection(1); // LBS
        fill("34", "5", "150");
        // Releasing a key in the height field while FEET is chosen opens the picker, and choosing
        // 7 inches writes 5.7, meaning 5 ft 7 in.
        field(R.id.height_et_hsc).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.inch_picker_hsc_d)).setValue(7);
        picker.findViewById(R.id.choose_b_hsc_d).performClick();
        assertEquals("5.7", field(R.id.height_et_hsc).getText().toString());

        check(R.id.morning_problems_yes_rb_hsc, R.id.low_energy_sometimes_rb_hsc, R.id.thyroid_cb_hsc, R.id.indigestion_cb_hsc);
        View result = submitForResult();

        // 170.18 cm and 68.04 kg give a BMI of 23.5; 10 + 5 + 10 + 10 = 35
        assertEquals("23.5", text(result, R.id.bmi_score_alert_tv));
        assertEquals("35", text(result, R.id.score_alert_tv));
        // With a BMI of 23.5 the dialog shows the category Normal.
        assertEquals("Category : Normal", text(result, R.id.category_alert_tv));
    }

    @Test
    public void anEmptyFieldIsMarkedAndNothingIsSent() {
        fill("", "170", "70");
        // Age is empty, so the error is set on the age field.
        survey.findViewById(R.id.submit_b_hsc).performClick();
        assertEquals("Please fill this field", field(R.id.age_et_hsc).getError().toString());

        // an empty weight in pounds with a height given stays empty through the conversion
        ((Spinner) survey.findViewById(R.id.weight_spinner_hsc)).setSelection(1);
        fill("34", "170", "");
        survey.findViewById(R.id.submit_b_hsc).performClick();
        assertEquals("Please fill this field", field(R.id.weight_et_hsc).getError().toString());

        // A name of a single space fails too, because nullRegexChecker treats text of only white
        // space as empty.
        field(R.id.name_et_hsc).setText(" ");
        survey.findViewById(R.id.submit_b_hsc).performClick();
        assertEquals("Please fill this field", field(R.id.name_et_hsc).getError().toString());
        // After the last submit no progress dialog is showing, so no request was started.
        assertFalse(survey.progressdialog.isShowing());
    }

    /** The span of the advice text, which must lie on the words naming the screen it opens. */
    private void assertLinkOpens(View result, int id, int fragment) {
        TextView advice = result.findViewById(id);
        Spanned text = (Spanned) advice.getText();
        // Takes the first clickable span in the text; its words must name the target screen, where
        // fragment 1 is diet plans, 2 is exercise plans and 3 is consultation.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        String words = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
        String target = new String[]{"diet plans", "exercise plans", "consultation"}[fragment - 1];
        assertTrue(words + " names " + target, words.toLowerCase().contains(target));
        // Clicking the link must finish the survey and start HomeActivity with that FRAGMENT
        // number.
        link.onClick(advice);
        assertTrue(survey.isFinishing());
        Intent home = shadowOf(survey).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(fragment, home.getIntExtra("FRAGMENT", 0));
    }

    /**
     * Fills a valid age, a height of 170 and a weight of 70, checks the given answers on top of
     * those already checked, submits, then opens Learn More; the survey is not reset, so the score
     * grows from one call to the next.
     */
    private View resultForScore(int... answers) throws Exception {
        fill("34", "170", "70");
        check(answers);
        View result = submitForResult();
        result.findViewById(R.id.learnmore_button_alert).performClick();
        return result;
    }

    @Test
    public void learnMoreShowsTheCaseOfTheScoreWithItsLinks() throws Exception {
        // answers add up from one submit to the next: 35 is case A
        View result = resultForScore(R.id.thyroid_cb_hsc, R.id.diabetes_cb_hsc, R.id.indigestion_cb_hsc, R.id.low_energy_sometimes_rb_hsc);
        assertEquals(View.VISIBLE, result.findViewById(R.id.case_a_ll).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.case_b_ll).getVisibility());
        assertLinkOpens(result, R.id.diag2_casea_diet, 1);
        assertLinkOpens(result, R.id.diag3_casea_exercise, 2);
        assertLinkOpens(result, R.id.diag1_casea_product, 3);

        // 40 and 60 are case B
        result = resultForScore(R.id.exercise_sometimes_rb_hsc);
        // Adding one answer raises 35 to 40, and 40 already falls in case B.
        assertEquals("40", text(result, R.id.score_alert_tv));
        assertEquals(View.VISIBLE, result.findViewById(R.id.case_b_ll).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.case_a_ll).getVisibility());
        assertLinkOpens(result, R.id.diag2_caseb_diet, 1);
        assertLinkOpens(result, R.id.diag1_caseb_product, 3);
        // Three more answers add 20, reaching 60, which is still case B.
        result = resultForScore(R.id.chronic_fatigue_cb_hsc, R.id.antibiotics_sometimes_rb_hsc, R.id.hair_scalp_sometimes_rb_hsc);
        assertEquals("60", text(result, R.id.score_alert_tv));
        assertEquals(View.VISIBLE, result.findViewById(R.id.case_b_ll).getVisibility());

        // 65 is case C
        result = resultForScore(R.id.dark_circle_sometimes_rb_hsc);
        // One more answer adds 5 to make 65, which shows case C and hides case B.
        assertEquals(View.VISIBLE, result.findViewById(R.id.case_c_ll).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.case_b_ll).getVisibility());
        assertLinkOpens(result, R.id.diet_diag2_casec, 1);
        assertLinkOpens(result, R.id.diag1_casec_exercise, 2);
        assertLinkOpens(result, R.id.diag1_casec_product, 3);
    }

    @Test
    public void aFailedRequestShowsTheNoDataAlert() throws Exception {
        // With the server stopped the request fails, so the wait ends once the progress dialog
        // closes.
        StubServer.useStoppedServer();
        fill("34", "170", "70");
        survey.findViewById(R.id.submit_b_hsc).performClick();
        waitFor(() -> !survey.progressdialog.isShowing());
        assertTrue(dialogMessage().startsWith("No data found"));
    }

    @Test
    public void upArrowGoesBack() {
        // The up arrow is the android.R.id.home menu item, and it finishes the survey.
        shadowOf(survey).clickMenuItem(android.R.id.home);
        assertTrue(survey.isFinishing());
    }

    @Test
    public void homeOpensOnTheFragmentItIsAskedFor() {
        // none, 1, 2, 3
        Class<?>[] expected = {FragmentDietPlan.class, FragmentDietPlan.class, FragmentExercisePlan.class, FragmentConsultation.class};
        // FRAGMENT 0 stands for an intent without the extra; both it and 1 open the diet plans, 2
        // the exercise plans and 3 the consultations.
        for (int fragment = 0; fragment <= 3; fragment++) {
            Intent intent = fragment == 0 ? new Intent() : new Intent().putExtra("FRAGMENT", fragment);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            assertEquals(expected[fragment], home.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container_home).getClass());
        }
    }
}
