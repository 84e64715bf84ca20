/*
 * Loads the customisation items of one diet plan and lets the user pick some of them before
 * checkout. The item adapter is given this activity and reports each tap through putSelectedPojos,
 * which toggles the item in selectedDietPojos. The checkout button packs that selection together
 * with the plan's id, name and price into the intent for CheckoutCart, which adds the items' fees
 * to the price. The BaseActivity progress dialog stays up until the items arrive.
 */
package com.evdenor.spega.palaknotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.adapters.CustomizedAdapter;
import com.evdenor.spega.palaknotes.pojos.CustomizedDietPojo;
import com.evdenor.spega.palaknotes.util.VolleyRequestResponseI;
import com.evdenor.spega.palaknotes.util.VolleyRequests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The items that customise a diet plan (ITEM_ID); the chosen ones go to the cart with the plan.
 */
public class CustomizeDietPlan extends BaseActivity implements VolleyRequestResponseI {

    String itemId, itemName, itemPrice;
    /**
     * Changed only through putSelectedPojos and read when the checkout button is tapped, so it
     * holds the taps made up to then.
     */
    public ArrayList<CustomizedDietPojo> selectedDietPojos = new ArrayList<>();
    RecyclerView itemsRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_diet_plan);
        itemId = getIntent().getStringExtra("ITEM_ID");
        itemName = getIntent().getStringExtra("ITEM_NAME");
        itemPrice = getIntent().getStringExtra("ITEM_PRICE");
        ((TextView) findViewById(R.id.plan_name_tv_custom)).setText(itemName);
        itemsRv = findViewById(R.id.items_rv_custom);
        itemsRv.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.checkout_b_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomizeDietPlan.this, CheckoutCart.class);
                Bundle bundle = new Bundle();
                // CheckoutCart reads this back with getSerializableExtra, which is why
                // CustomizedDietPojo implements Serializable.
                bundle.putSerializable("SELECTED_DIET", selectedDietPojos);
                bundle.putString("ITEM_PRICE", itemPrice);
                bundle.putString("ITEM_ID", itemId);
                bundle.putString("ITEM_NAME", itemName);
                intent.putExtra("PREVIOUS", "DIET");
                // putExtras copies the bundle's entries into the intent's own extras, so
                // CheckoutCart reads them directly with getStringExtra and getSerializableExtra.
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        try {
            JSONObject inputToVolley = new JSONObject();
            inputToVolley.put("dp_id", itemId);
            new VolleyRequests(this, this).jsonObjectPostRequest("CUSTOMIZE",
                    "https://wellness-app.example/admin/api/customize.php", inputToVolley);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter calls this for every tap on an item: the first adds it to the selection, the
     * next takes it out again.
     */
    public void putSelectedPojos(CustomizedDietPojo customizedDietPojo) {
        // remove matches by equals, which CustomizedDietPojo does not override. It therefore finds
        // only this same object, and two items with equal fields count as separate entries.
        if (!selectedDietPojos.remove(customizedDietPojo)) {
            selectedDietPojos.add(customizedDietPojo);
        }
    }

    @Override
    public void notifySuccess(String requestType, String response) {
        try {
            // Dismissed first, so the dialog closes on any answer that reaches this method.
            progressdialog.dismiss();
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("status").equals("200")) {
                JSONArray data = responseObject.getJSONArray("data");
                ArrayList<CustomizedDietPojo> items = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    items.add(new CustomizedDietPojo(data.getJSONObject(i)));
                }
                // Each answer builds a fresh adapter that is given this activity, so its taps
                // reach putSelectedPojos.
                itemsRv.setAdapter(new CustomizedAdapter(items, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
