/*
 * Loads the signed-in user's progress in one plan: the number of days, how many are completed and
 * the category of each day. It then fills a five-column grid of day numbers and a progress line.
 * The loaded fields also feed the start button's intent, so ExerciseDetailedPlanActivity gets the
 * day to open, the total and the categories array it indexes by day. The progress dialog shown by
 * BaseActivity stays up until the answer arrives. A failed request goes to the inherited
 * notifyError.
 */
package com.evdenor.spega.palaknotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.adapters.CalenderGridAdapter;
import com.evdenor.spega.palaknotes.util.VolleyRequestResponseI;
import com.evdenor.spega.palaknotes.util.VolleyRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The days of one of the user's plans (PLAN_ID; PLAN is "EXERCISE" or "DIET"), the completed ones
 * highlighted. The button opens the next day to do, or the last day when all are done.
 */
public class CalenderActivity extends BaseActivity implements VolleyRequestResponseI {

    /**
     * planId and plan come from the intent and are passed on unchanged to the day screen.
     */
    String planId, plan;
    /**
     * Filled by notifySuccess; until then both are 0 and categories is null.
     */
    int days, completed;
    String[] categories;
    RecyclerView daysRv;
    TextView progressTv;
    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        planId = getIntent().getStringExtra("PLAN_ID");
        plan = getIntent().getStringExtra("PLAN");
        daysRv = findViewById(R.id.days_rv_calender);
        daysRv.setLayoutManager(new GridLayoutManager(this, 5));
        progressTv = findViewById(R.id.progress_tv_calender);
        startButton = findViewById(R.id.start_b_calender);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CalenderActivity.this, ExerciseDetailedPlanActivity.class);
                intent.putExtra("PLAN_ID", planId);
                intent.putExtra("PLAN", plan);
                // The next day to do, capped at the last day: with 30 days and 12 completed it
                // opens day 13, and with 30 completed it opens day 30 rather than 31.
                intent.putExtra("DAY", Math.min(completed + 1, days));
                intent.putExtra("DAYS", days);
                intent.putExtra("CATEGORIES", categories);
                startActivity(intent);
            }
        });

        try {
            JSONObject inputToVolley = new JSONObject();
            inputToVolley.put("plan_id", planId);
            // The user id from shared preferences is sent so that the server can answer with this
            // user's completed count.
            inputToVolley.put("user_id", sharedPrefManager.getUserID());
            new VolleyRequests(this, this).jsonObjectPostRequest("PLAN_DAYS",
                    "https://wellness-app.example/admin/api/plan_days.php", inputToVolley);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifySuccess(String requestType, String response) {
        try {
            // Dismissed before parsing, so the dialog closes even when the status is not 200 or
            // the JSON cannot be parsed.
            progressdialog.dismiss();
            JSONObject responseObject = new JSONObject(response);
            // Any other status leaves the grid empty and the button as it was.
            if (responseObject.getString("status").equals("200")) {
                JSONObject data = responseObject.getJSONObject("data");
                days = data.getInt("days");
                completed = data.getInt("completed");
                JSONArray categoryArray = data.getJSONArray("categories");
                // Kept as a String array because the day screen reads CATEGORIES back with
                // getStringArrayExtra and indexes it by day minus one.
                categories = new String[categoryArray.length()];
                for (int i = 0; i < categories.length; i++) {
                    categories[i] = categoryArray.getString(i);
                }
                // Labels run from 1 to days, so days 5 gives {1, 2, 3, 4, 5}; completed goes to
                // the adapter with them.
                Integer[] dayNumbers = new Integer[days];
                for (int i = 0; i < days; i++) {
                    dayNumbers[i] = i + 1;
                }
                daysRv.setAdapter(new CalenderGridAdapter(this, dayNumbers, completed));
                progressTv.setText(completed + " of " + days + " days done");
                // the button opens a day only once the days are known
                startButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
