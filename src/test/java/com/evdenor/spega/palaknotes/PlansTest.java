/*
 * Robolectric tests of HomeActivity's plan screens, run against the stub server that StubServer
 * starts and signs user 7 into. Each test starts from a freshly set-up activity. Rows are read
 * through StubServer.row, which idles the main looper until the list has an adapter and children,
 * because plan data arrives asynchronously. The tests cover the two plan lists, the detail dialog,
 * the reviews dialog and its image, the video player launch, and a fragment given an unknown plan
 * type.
 */
package com.evdenor.spega.palaknotes;

import static android.os.Looper.getMainLooper;
import static com.evdenor.spega.palaknotes.StubServer.dialogMessage;
import static com.evdenor.spega.palaknotes.StubServer.follow;
import static com.evdenor.spega.palaknotes.StubServer.row;
import static com.evdenor.spega.palaknotes.StubServer.text;
import static com.evdenor.spega.palaknotes.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        // This must run before the activity is built, so the requests it sends on creation go to
        // the stub server.
        StubServer.useStub();
        // setup takes the activity through create, start and resume, so its first screen is
        // showing when a test begins.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    private void open(int button) {
        home.findViewById(button).performClick();
        // Idling runs the work posted by the click, such as the screen switch, so later lookups
        // find the new lists.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void dietAndExerciseScreensListPlansOnOfferAndTheUsersOwn() throws Exception {
        View plan = row(list(R.id.new_plans_rv), 0);
        assertEquals("Green Start", text(plan, R.id.title_content_exercise_tv));
        assertEquals("Three days of fresh vegetarian meals", text(plan, R.id.desc_content_exercise_tv));
        assertEquals("499", text(plan, R.id.rate_content_exercise_tv));
        assertEquals(2, list(R.id.new_plans_rv).getAdapter().getItemCount());
        assertEquals("Three days of fresh vegetarian meals", text(row(list(R.id.our_plans_rv), 0), R.id.exercise_diet_our_tv));
        assertEquals(1, list(R.id.our_plans_rv).getAdapter().getItemCount());

        open(R.id.exercise_b_home);
        assertEquals("Easy Walks", text(row(list(R.id.new_plans_rv), 1), R.id.title_content_exercise_tv));
        assertEquals("Four days of core training", text(row(list(R.id.our_plans_rv), 0), R.id.exercise_diet_our_tv));
        assertEquals(1, list(R.id.our_plans_rv).getAdapter().getItemCount());
    }

    @Test
    public void moreShowsThePlansDetail() throws Exception {
        open(R.id.exercise_b_home);
        row(list(R.id.new_plans_rv), 1).findViewById(R.id.more_content_exercise_b).performClick();
        // The message is read with no waiting, so the dialog must already be showing when the
        // click returns.
        assertEquals("Easy Walks starts with short brisk walks and adds a few minutes each day.", dialogMessage());
    }

    @Test
    public void customerReviewsShowTheServersReviewsWithImages() throws Exception {
        row(list(R.id.new_plans_rv), 0).findViewById(R.id.view_review_content_exercise_tv).performClick();
        // Reviews load after the dialog opens, so the test waits until the dialog's custom panel
        // exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom) != null);
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        RecyclerView reviews = (RecyclerView) custom.getChildAt(0);
        View review = row(reviews, 1);
        assertEquals("Rohit", text(review, R.id.user_name_tv_cr));
        assertEquals("Good variety, though I swapped a few dinners.", text(review, R.id.comment_tv_cr));
        // The picture arrives separately from the text, so the test waits only until the ImageView
        // has a drawable.
        waitFor(() -> ((ImageView) review.findViewById(R.id.user_pic_iv_cr)).getDrawable() != null);
    }

    @Test
    public void thumbnailPlaysThePlansVideo() throws Exception {
        row(list(R.id.new_plans_rv), 1).findViewById(R.id.content_exercise_vv).performClick();
        VideoView video = follow(home, MediaPlayerActvity.class).findViewById(R.id.video_view_mp);
        // The expected URI is built from the stub's own address.
        assertEquals(StubServer.address() + "/videos/lean-week.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void anUnknownTypeIsRefusedAndTheScreenStaysUsable() throws Exception {
        // Waiting for the first rows makes sure the opening screen's answer has arrived before its
        // fragment is replaced.
        row(list(R.id.new_plans_rv), 0);
        FragmentDietPlan unknown = new FragmentDietPlan();
        unknown.planType = "YOGA";
        // commitNow applies the replacement at once, so the lookups below find the new fragment's
        // list.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_home, unknown).commitNow();
        waitFor(() -> !home.progressdialog.isShowing());
        // The list has no adapter because nothing was shown for the unknown type.
        assertNull(list(R.id.new_plans_rv).getAdapter());

        open(R.id.diet_b_home);
        assertEquals("Lean Week", text(row(list(R.id.new_plans_rv), 1), R.id.title_content_exercise_tv));
        assertFalse(home.progressdialog.isShowing());
    }
}
