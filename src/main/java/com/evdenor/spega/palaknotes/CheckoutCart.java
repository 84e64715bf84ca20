/*
 * Builds the checkout total for a diet plan from the price and the selected items that
 * CustomizeDietPlan hands over, then loads the exercise offers. showTotal runs once in onCreate,
 * while the offer list is still empty, and again on each addCart. The offers list is shared:
 * notifySuccess fills it, the offer adapter is given it and showTotal reads it to find the chosen
 * offer's rate.
 */
package com.evdenor.spega.palaknotes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.adapters.CheckoutSubItemAdapter;
import com.evdenor.spega.palaknotes.adapters.ExercisePlanOfferAdapter;
import com.evdenor.spega.palaknotes.pojos.CustomizedDietPojo;
import com.evdenor.spega.palaknotes.pojos.OfferExercisePojo;
import com.evdenor.spega.palaknotes.util.VolleyRequestResponseI;
import com.evdenor.spega.palaknotes.util.VolleyRequests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The cart of a diet plan: the plan, its chosen items and an exercise offer to add. The total is
 * the plan's price, the items' fees and the chosen offer's rate.
 */
public class CheckoutCart extends BaseActivity implements VolleyRequestResponseI {

    String itemPrice;
    ArrayList<CustomizedDietPojo> selectedDietPojos;
    ArrayList<OfferExercisePojo> offers = new ArrayList<>();
    /**
     * ex_id of the chosen offer, "0" for none.
     */
    public String offerId = "0";
    RecyclerView offersRv;
    TextView totalTv;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_cart);
        itemPrice = getIntent().getStringExtra("ITEM_PRICE");
        // The list that CustomizeDietPlan put under SELECTED_DIET. showTotal iterates it, so it
        // must be present, even if empty.
        selectedDietPojos = (ArrayList<CustomizedDietPojo>) getIntent().getSerializableExtra("SELECTED_DIET");
        ((TextView) findViewById(R.id.plan_name_tv_cc)).setText(getIntent().getStringExtra("ITEM_NAME"));
        ((TextView) findViewById(R.id.plan_rate_tv_cc)).setText(itemPrice);
        totalTv = findViewById(R.id.total_tv_cc);

        RecyclerView selectedRv = findViewById(R.id.sub_items_rv_cc);
        selectedRv.setLayoutManager(new LinearLayoutManager(this));
        selectedRv.setAdapter(new CheckoutSubItemAdapter(this, selectedDietPojos));
        offersRv = findViewById(R.id.offers_rv_cc);
        offersRv.setLayoutManager(new LinearLayoutManager(this));
        // The first total comes before the offers arrive, so it is the plan price plus the
        // selected fees only.
        showTotal();

        new VolleyRequests(this, this).jsonObjectPostRequest("OFFERS",
                "https://wellness-app.example/admin/api/offers.php", new JSONObject());
    }

    /**
     * Records the chosen offer by its ex_id, "0" for none, and shows the new total.
     */
    public void addCart(String id) {
        offerId = id;
        showTotal();
    }

    /**
     * Sums in BigDecimal so decimal fees add exactly. For example, price "499", fees "50" and
     * "25.50" and a chosen offer rate "100" give 674.50. Every amount must be a plain decimal
     * string, because new BigDecimal rejects anything else with NumberFormatException.
     */
    private void showTotal() {
        BigDecimal total = new BigDecimal(itemPrice);
        for (CustomizedDietPojo item : selectedDietPojos) {
            total = total.add(new BigDecimal(item.getDpFee()));
        }
        // Every offer whose ex_id equals offerId adds its rate, so with offerId "0" nothing is
        // added unless an offer carries that id.
        for (OfferExercisePojo offer : offers) {
            if (offer.getEx_id().equals(offerId)) {
                total = total.add(new BigDecimal(offer.getEx_rate()));
            }
        }
        totalTv.setText("Total : " + total.toPlainString());
    }

    @Override
    public void notifySuccess(String requestType, String response) {
        try {
            // Closed first, so a non-200 status or a parse error still releases the screen.
            progressdialog.dismiss();
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("status").equals("200")) {
                JSONArray data = responseObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // Appended to the same field that showTotal reads, and the adapter is handed
                    // that list.
                    offers.add(new OfferExercisePojo(data.getJSONObject(i)));
                }
                offersRv.setAdapter(new ExercisePlanOfferAdapter(this, offers));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
