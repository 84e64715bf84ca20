/*
 * Robolectric tests of buying a plan from the home screen. Before each test the stub server is put
 * in use and a fresh HomeActivity is built; a test then taps a plan's buy button and follows the
 * activity it starts. Plan 0 goes through CustomizeDietPlan to CheckoutCart, plan 1 goes straight
 * to CheckoutCart, and an exercise plan goes to CheckoutConsultation. Chosen items and checked
 * offers are read back through the cart's total, and rows are rebound to views used before to
 * check that each shows the state of what it now holds.
 */
package com.evdenor.spega.palaknotes;

import static android.os.Looper.getMainLooper;
import static com.evdenor.spega.palaknotes.StubServer.follow;
import static com.evdenor.spega.palaknotes.StubServer.rebind;
import static com.evdenor.spega.palaknotes.StubServer.row;
import static com.evdenor.spega.palaknotes.StubServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private HomeActivity home;

    /**
     * Runs before each test, so each test starts from a newly set-up home screen.
     */
    @Before
    public void openHome() throws Exception {
        StubServer.useStub();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * plan is a row position in whichever plan list the home screen shows, not a plan id.
     */
    private void buy(int plan) throws Exception {
        row(home.findViewById(R.id.new_plans_rv), plan).findViewById(R.id.buy_now_content_exercise_b).performClick();
    }

    @Test
    public void aCustomisedDietPlanGoesToTheCartWithTheItemsLeftChosen() throws Exception {
        buy(0);
        CustomizeDietPlan customize = follow(home, CustomizeDietPlan.class);
        RecyclerView items = customize.findViewById(R.id.items_rv_custom);
        // Taps add on item 0, then item 1, then item 0 again; the second tap on item 0 takes it
        // back out, so only item 1 reaches the cart.
        row(items, 0).findViewById(R.id.add_custom_iv).performClick();
        row(items, 1).findViewById(R.id.add_custom_iv).performClick();
        row(items, 0).findViewById(R.id.add_custom_iv).performClick();
        customize.findViewById(R.id.checkout_b_custom).performClick();

        CheckoutCart cart = follow(customize, CheckoutCart.class);
        assertEquals("Green Start", text(cart.getWindow().getDecorView(), R.id.plan_name_tv_cc));
        RecyclerView chosen = cart.findViewById(R.id.sub_items_rv_cc);
        View item = row(chosen, 0);
        // Only one item is listed, and with item 1 alone the total is 648, the figure the
        // reused-card test compares against.
        assertEquals(1, chosen.getAdapter().getItemCount());
        assertEquals("Cold-pressed juices", text(item, R.id.sub_item_tv_cc));
        assertEquals("149", text(item, R.id.sub_item_rate_tv_cc));
        assertEquals("Total : 648", text(cart.getWindow().getDecorView(), R.id.total_tv_cc));
    }

    @Test
    public void aReusedItemCardShowsAndTogglesItsOwnItem() throws Exception {
        buy(0);
        CustomizeDietPlan customize = follow(home, CustomizeDietPlan.class);
        RecyclerView items = customize.findViewById(R.id.items_rv_custom);
        // Adds item 0 through this card, then rebinds the same view to item 1; the icon must then
        // show item 1 as not yet added, not the state left by item 0.
        View card = row(items, 0);
        card.findViewById(R.id.add_custom_iv).performClick();
        rebind(items, card, 1);
        ImageView add = card.findViewById(R.id.add_custom_iv);
        assertSame(customize.getDrawable(R.drawable.customise_add).getConstantState(), add.getDrawable().getConstantState());
        add.performClick();
        customize.findViewById(R.id.checkout_b_custom).performClick();
        CheckoutCart cart = follow(customize, CheckoutCart.class);
        // 747 is 99 more than the 648 of item 1 alone, so both items are in the cart: the tap on
        // the rebound card added item 1 and left item 0 in place.
        assertEquals("Total : 747", text(cart.getWindow().getDecorView(), R.id.total_tv_cc));
    }

    private static CheckBox box(RecyclerView offers, int offer) throws Exception {
        return row(offers, offer).findViewById(R.id.exercise_offer_cb);
    }

    @Test
    public void onlyTheOfferInTheCartShowsChecked() throws Exception {
        buy(1);
        CheckoutCart cart = follow(home, CheckoutCart.class);
        RecyclerView offers = cart.findViewById(R.id.offers_rv_cc);
        // Checking offer 0 after offer 1 unchecks offer 1, so only one offer is in the cart at a
        // time.
        box(offers, 1).setChecked(true);
        box(offers, 0).setChecked(true);
        assertFalse(box(offers, 1).isChecked());
        // 448 is the plan's 299 plus 149 for offer 0, going by the totals of the next test.
        assertEquals("Total : 448", text(cart.getWindow().getDecorView(), R.id.total_tv_cc));

        // a reused row shows the box of the offer it now holds, and the cart keeps its offer
        CheckBox reused = rebind(offers, row(offers, 0), 1).findViewById(R.id.exercise_offer_cb);
        // Binding offer 1 into the row shows its box unchecked and must not touch the cart, so the
        // total stays at 448.
        assertFalse(reused.isChecked());
        assertEquals("Total : 448", text(cart.getWindow().getDecorView(), R.id.total_tv_cc));
    }

    @Test
    public void aCheckedOfferAddsItsRateToTheTotalUntilUnchecked() throws Exception {
        buy(1);
        CheckoutCart cart = follow(home, CheckoutCart.class);
        View screen = cart.getWindow().getDecorView();
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.sub_items_rv_cc)).getAdapter().getItemCount());
        CheckBox offer = row(cart.findViewById(R.id.offers_rv_cc), 1).findViewById(R.id.exercise_offer_cb);
        // Without an offer the plan totals 299; offer 1 adds 249 to make 548, and unchecking it
        // takes the 249 off again.
        assertEquals("Total : 299", text(screen, R.id.total_tv_cc));
        offer.setChecked(true);
        assertEquals("Total : 548", text(screen, R.id.total_tv_cc));
        offer.setChecked(false);
        assertEquals("Total : 299", text(screen, R.id.total_tv_cc));
    }

    @Test
    public void anExercisePlanGoesToTheConsultationCheckout() throws Exception {
        home.findViewById(R.id.exercise_b_home).performClick();
        // Runs the main looper's pending work so that the switch to the exercise plans has
        // finished before row 0 is tapped.
        shadowOf(getMainLooper()).idle();
        buy(0);
        View checkout = follow(home, CheckoutConsultation.class).getWindow().getDecorView();
        assertEquals("Strong Core", text(checkout, R.id.item_name_tv_cco));
        assertEquals("699", text(checkout, R.id.item_price_tv_cco));
    }
}
