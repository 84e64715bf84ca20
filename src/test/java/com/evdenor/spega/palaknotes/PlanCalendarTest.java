/*
 * Robolectric tests of a user's own plan. A home button shows its plan list, row 0 of the
 * own-plans list opens CalenderActivity, and its start button opens ExerciseDetailedPlanActivity
 * on the next day. The tests read the colours of the day cells, the section headers, titles and
 * categories, switching to another day, the play and Learn More actions, and toggling a section's
 * body, also in a seven-section ExpandsAdapter set in place. One test stores another user id first
 * in order to reach a finished plan.
 */
package com.evdenor.spega.palaknotes;

import static android.os.Looper.getMainLooper;
import static com.evdenor.spega.palaknotes.StubServer.dialogMessage;
import static com.evdenor.spega.palaknotes.StubServer.follow;
import static com.evdenor.spega.palaknotes.StubServer.rebind;
import static com.evdenor.spega.palaknotes.StubServer.row;
import static com.evdenor.spega.palaknotes.StubServer.text;
import static com.evdenor.spega.palaknotes.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdenor.spega.palaknotes.adapters.ExpandsAdapter;
import com.evdenor.spega.palaknotes.pojos.ExerciseDetailDataPojo;
import com.evdenor.spega.palaknotes.util.SharedPrefManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlanCalendarTest {

    /**
     * Only the stub is set up here; each test opens home itself, so a user id can be stored before
     * that.
     */
    @Before
    public void signIn() throws Exception {
        StubServer.useStub();
    }

    /** Opens the calendar of the user's own plan on the screen that the home button shows. */
    private CalenderActivity calendar(int homeButton) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(homeButton).performClick();
        // Lets the switch to the chosen plan list finish before its row is tapped.
        shadowOf(getMainLooper()).idle();
        row(home.findViewById(R.id.our_plans_rv), 0).findViewById(R.id.exercise_diet_our_rl).performClick();
        return follow(home, CalenderActivity.class);
    }

    /**
     * day counts from 1, so day 1 is row 0.
     */
    private static int colour(RecyclerView days, int day) throws Exception {
        return ((TextView) row(days, day - 1).findViewById(R.id.num_text_tv_grid)).getCurrentTextColor();
    }

    /** The calendar's days with those done highlighted, then the next day opened from it. */
    private ExerciseDetailedPlanActivity nextDay(CalenderActivity calendar, int done) throws Exception {
        RecyclerView days = calendar.findViewById(R.id.days_rv_calender);
        // The first cell reads 01; the last day done shows white and the day after it black, so
        // white marks days done.
        assertEquals("01", text(row(days, 0), R.id.num_text_tv_grid));
        assertEquals(Color.WHITE, colour(days, done));
        assertEquals(Color.BLACK, colour(days, done + 1));
        calendar.findViewById(R.id.start_b_calender).performClick();
        return follow(calendar, ExerciseDetailedPlanActivity.class);
    }

    private static View section(ExerciseDetailedPlanActivity day, int position) throws Exception {
        return row(day.findViewById(R.id.sections_rv_detail), position);
    }

    @Test
    public void anOwnExercisePlanOpensItsCalendarAndNextDayWithItsCategory() throws Exception {
        ExerciseDetailedPlanActivity day = nextDay(calendar(R.id.exercise_b_home), 1);
        // CURRENT_ACTIVITY tells exercise days from diet days; with one day done, this is the day
        // after it.
        assertEquals("EXERCISE", day.CURRENT_ACTIVITY);
        assertEquals("Core", ((TextView) day.findViewById(R.id.category_tv_detail)).getText().toString());
        assertEquals("Main set", text(section(day, 0), R.id.diet_exercise_expands_header_first_tv));
        assertEquals("Plank", text(section(day, 0), R.id.diet_ex_title_tv));
    }

    @Test
    public void aReusedDayCellShowsWhetherItsOwnDayIsDone() throws Exception {
        RecyclerView days = calendar(R.id.exercise_b_home).findViewById(R.id.days_rv_calender);
        // Reuses the cell of day 1, which is done, for day 3; it must turn black, not keep day 1's
        // white.
        View cell = rebind(days, row(days, 0), 2);
        assertEquals(Color.BLACK, ((TextView) cell.findViewById(R.id.num_text_tv_grid)).getCurrentTextColor());
    }

    @Test
    public void tappingADayLoadsItsSectionsAndCategory() throws Exception {
        ExerciseDetailedPlanActivity day = nextDay(calendar(R.id.exercise_b_home), 1);
        RecyclerView sections = day.findViewById(R.id.sections_rv_detail);
        // Showing row 0 makes sure the day's first sections are bound before their adapter is
        // kept; tapping day 3 then loads its sections in a new adapter, which the wait looks for.
        row(sections, 0);
        RecyclerView.Adapter<?> before = sections.getAdapter();
        row(day.findViewById(R.id.days_rv_detail), 2).findViewById(R.id.parent_ll).performClick();
        waitFor(() -> sections.getAdapter() != before);
        assertEquals("Bird dog", text(section(day, 0), R.id.diet_ex_title_tv));
        assertEquals("Strength", ((TextView) day.findViewById(R.id.category_tv_detail)).getText().toString());
    }

    @Test
    public void playOpensTheVideoOrSaysThereIsNoneAndLearnMoreShowsTheLink() throws Exception {
        ExerciseDetailedPlanActivity day = nextDay(calendar(R.id.exercise_b_home), 1);
        section(day, 1).findViewById(R.id.play_button_detail).performClick();
        // Section 1 has no video, so play shows a toast instead of opening the player.
        assertEquals("No video available!", ShadowToast.getTextOfLatestToast());
        section(day, 0).findViewById(R.id.learn_more_diet_ex).performClick();
        // Learn More shows the guide link as written, while the video URI must begin with the stub
        // server's address.
        assertEquals("https://wellness-app.example/guides/plank", dialogMessage());
        section(day, 0).findViewById(R.id.play_button_detail).performClick();
        VideoView video = follow(day, MediaPlayerActvity.class).findViewById(R.id.video_view_mp);
        assertEquals(StubServer.address() + "/videos/plank.mp4", shadowOf(video).getVideoURIString());
    }

    /** Taps the section's header twice; its body shows as given, then the other way. */
    private static void toggleTwice(View section, int first, int second) {
        View body = section.findViewById(R.id.hide_show_view_ll_diet_exercise_first);
        section.findViewById(R.id.diet_exercise_expands_header_first_tv).performClick();
        assertEquals(first, body.getVisibility());
        section.findViewById(R.id.diet_exercise_expands_header_first_tv).performClick();
        assertEquals(second, body.getVisibility());
    }

    @Test
    public void aSectionHeaderTogglesItsBodyInADayOfAnyLength() throws Exception {
        ExerciseDetailedPlanActivity day = nextDay(calendar(R.id.exercise_b_home), 1);
        // The first section starts open, so the first tap hides it and the second shows it again.
        toggleTwice(section(day, 0), View.GONE, View.VISIBLE);

        ArrayList<ExerciseDetailDataPojo> items = new ArrayList<>();
        ArrayList<String> headers = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Lenient org.json text; the seven sections share the same item but each gets its own
            // header.
            items.add(new ExerciseDetailDataPojo(new JSONObject("{e_name: Plank, e_desc: '', e_video: '', e_recipie_web_link: ''}")));
            headers.add("Set " + i);
        }
        ((RecyclerView) day.findViewById(R.id.sections_rv_detail)).setAdapter(new ExpandsAdapter(day, items, headers));
        // Section 6 lies past the stub day's sections; it starts closed, so the first tap opens
        // it.
        toggleTwice(section(day, 6), View.VISIBLE, View.GONE);
    }

    @Test
    public void aFinishedPlanOpensItsLastDay() throws Exception {
        // Stored before home is opened, so the calendar is loaded for user 8.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPrefManager.PREFERENCES, 0).edit()
                .putString(SharedPrefManager.USER_ID, "8").commit();
        CalenderActivity calendar = calendar(R.id.exercise_b_home);
        // For this user day 2 shows white, meaning done.
        assertEquals(Color.WHITE, colour(calendar.findViewById(R.id.days_rv_calender), 2));
        calendar.findViewById(R.id.start_b_calender).performClick();
        ExerciseDetailedPlanActivity day = follow(calendar, ExerciseDetailedPlanActivity.class);
        // Start opens the day whose first section carries this description, the last day of the
        // finished plan.
        assertEquals("Twenty minutes at the same pace.", text(section(day, 0), R.id.desc_detail_diet_ex));
    }

    @Test
    public void anOwnDietPlanOpensItsNextDayWithLearnMoreBlank() throws Exception {
        // The diet plan has two days done, so cell 2 is white and cell 3 black.
        ExerciseDetailedPlanActivity day = nextDay(calendar(R.id.diet_b_home), 2);
        assertEquals("DIET", day.CURRENT_ACTIVITY);
        assertEquals("Besan chilla", text(section(day, 0), R.id.diet_ex_title_tv));
        // A diet section's Learn More text is left blank.
        assertEquals("", text(section(day, 0), R.id.learn_more_diet_ex));
    }
}
