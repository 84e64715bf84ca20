/*
 * Robolectric tests of the consultation screen. Before each test the stub server is put in use,
 * home is built, its consultation button is tapped and the services list is kept. The tests check
 * the listed services and which panel starts open, that a header toggles only its own panel and
 * icon, also in a six-item list under a new ConsultationExpandsAdapter, and that More and Select
 * Now open the full description and the booking screen.
 */
package com.evdenor.spega.palaknotes;

import static android.os.Looper.getMainLooper;
import static com.evdenor.spega.palaknotes.StubServer.dialogMessage;
import static com.evdenor.spega.palaknotes.StubServer.follow;
import static com.evdenor.spega.palaknotes.StubServer.row;
import static com.evdenor.spega.palaknotes.StubServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evdenor.spega.palaknotes.adapters.ConsultationExpandsAdapter;
import com.evdenor.spega.palaknotes.pojos.CunsultationServicesPojo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    private HomeActivity home;
    private RecyclerView services;

    @Before
    public void openConsultations() throws Exception {
        StubServer.useStub();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.consultation_b_home).performClick();
        // Lets the fragment switch and its pending work finish before the list is read.
        shadowOf(getMainLooper()).idle();
        services = home.findViewById(R.id.consultation_rv);
    }

    @Test
    public void servicesAreListedWithTheFirstOneOpen() throws Exception {
        assertEquals("Diet consultation", text(row(services, 0), R.id.consultation_expands_header_tv));
        assertEquals("A trainer looks at how you move.", text(row(services, 1), R.id.consultation_expands_desc_tv));
        // Three services: only the first starts with its panel open, and the third starts hidden.
        assertEquals(3, services.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(services, 0).findViewById(R.id.hide_show_view_ll_consultation).getVisibility());
        assertEquals(View.GONE, row(services, 2).findViewById(R.id.hide_show_view_ll_consultation).getVisibility());
    }

    /** Taps the service's header; its panel and icon must then be as given. */
    private void tapHeader(View service, int visibility, int icon) {
        service.findViewById(R.id.consultation_expands_header_tv).performClick();
        assertEquals(visibility, service.findViewById(R.id.hide_show_view_ll_consultation).getVisibility());
        ImageView iconView = service.findViewById(R.id.consultation_expands_collapse_icon_first_iv);
        // Drawables loaded from the same resource share a ConstantState, so comparing those tells
        // which icon is shown even though the Drawable objects differ.
        assertSame(home.getDrawable(icon).getConstantState(), iconView.getDrawable().getConstantState());
    }

    @Test
    public void aHeaderTogglesItsPanelAndIconInAListOfAnyLength() throws Exception {
        View first = row(services, 0), second = row(services, 1);
        // The first service starts open, so one tap closes it and shows the closed icon and a
        // second reopens it; the second service starts closed, so one tap opens it.
        tapHeader(first, View.GONE, R.drawable.collaps_close);
        tapHeader(first, View.VISIBLE, R.drawable.collaps_open);
        tapHeader(second, View.VISIBLE, R.drawable.collaps_open);

        ArrayList<CunsultationServicesPojo> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // org.json reads this lenient text with unquoted keys and single quotes; the ids run
            // 50 to 55.
            six.add(new CunsultationServicesPojo(new JSONObject("{cs_id: 5" + i + ", cs_name: Yoga, cs_desc_small: '', cs_desc: ''}")));
        }
        // A list of six services replaces the stub's three, and the adapter is given the fragment
        // shown in the home container.
        services.setAdapter(new ConsultationExpandsAdapter(home, six, (FragmentConsultation)
                home.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home)));
        View sixth = row(services, 5);
        // The sixth service lies past the three of the first list; it starts closed and toggles
        // like the others.
        tapHeader(sixth, View.VISIBLE, R.drawable.collaps_open);
        tapHeader(sixth, View.GONE, R.drawable.collaps_close);
    }

    @Test
    public void moreShowsTheFullDescription() throws Exception {
        row(services, 2).findViewById(R.id.more_tv_consultation).performClick();
        // More on the third service shows its full description in a dialog.
        assertEquals("A call with a sleep coach about your evening habits, with a two week plan to sleep better.", dialogMessage());
    }

    @Test
    public void selectNowBooksThatService() throws Exception {
        // Select Now on the second service opens the booking screen for that service.
        row(services, 1).findViewById(R.id.selectnow_b_consultation).performClick();
        View booking = follow(home, CunsultationBookNow.class).getWindow().getDecorView();
        assertEquals("Fitness consultation", text(booking, R.id.service_name_tv_book));
    }
}
