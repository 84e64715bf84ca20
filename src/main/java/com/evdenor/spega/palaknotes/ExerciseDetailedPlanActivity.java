/*
 * Shows one plan day: a horizontal strip of day numbers from 1 to DAYS, given DAY and the plan
 * type, and a list of the day's sections loaded from the server. Both plan types load through
 * dataSetterExercise, which shows the progress dialog before each request. notifySuccess then
 * pairs headers with items to build the sections list. Only the EXERCISE type also shows the day's
 * category, taken from CATEGORIES by the zero-based day index. The loaders can be called again
 * with another day, and each answer replaces the sections adapter.
 */
package com.evdenor.spega.palaknotes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.adapters.ExpandsAdapter;
import com.evdenor.spega.palaknotes.adapters.HorizontalNumAdapter;
import com.evdenor.spega.palaknotes.pojos.ExerciseDetailDataPojo;
import com.evdenor.spega.palaknotes.util.VolleyRequestResponseI;
import com.evdenor.spega.palaknotes.util.VolleyRequests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One day of a plan: the strip of days, and the day's sections. An exercise day also shows its
 * category. Opened by CalenderActivity with PLAN_ID, PLAN, DAY (1-based), DAYS and CATEGORIES.
 */
public class ExerciseDetailedPlanActivity extends BaseActivity implements VolleyRequestResponseI {

    /**
     * The PLAN extra: "EXERCISE" or "DIET".
     */
    public String CURRENT_ACTIVITY;
    String planId;
    String[] categories;
    RecyclerView sectionsRv;
    TextView categoryTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detailed_plan);
        CURRENT_ACTIVITY = getIntent().getStringExtra("PLAN");
        planId = getIntent().getStringExtra("PLAN_ID");
        categories = getIntent().getStringArrayExtra("CATEGORIES");
        // DAY defaults to 1 and DAYS to 0; with DAYS 0 the strip is empty.
        int day = getIntent().getIntExtra("DAY", 1);
        // Numbers the days from 1, so DAYS 4 gives {1, 2, 3, 4}.
        int[] days = new int[getIntent().getIntExtra("DAYS", 0)];
        for (int i = 0; i < days.length; i++) {
            days[i] = i + 1;
        }
        categoryTv = findViewById(R.id.category_tv_detail);
        RecyclerView daysRv = findViewById(R.id.days_rv_detail);
        daysRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        daysRv.setAdapter(new HorizontalNumAdapter(days, this, day, CURRENT_ACTIVITY));
        sectionsRv = findViewById(R.id.sections_rv_detail);
        sectionsRv.setLayoutManager(new LinearLayoutManager(this));

        // Calling equals on CURRENT_ACTIVITY requires the PLAN extra to be present.
        if (CURRENT_ACTIVITY.equals("EXERCISE")) {
            dataSetterExercise(day);
            // The categories are zero-based, so day 3 reads categories[2]; DAY must not exceed the
            // array's length.
            categoryTitleSetter(day - 1);
        } else
            dataSetterDiet(day);
    }

    /**
     * Loads the sections of day (1-based) from day_detail.php.
     */
    public void dataSetterExercise(int day) {
        try {
            JSONObject inputToVolley = new JSONObject();
            inputToVolley.put("plan_id", planId);
            inputToVolley.put("day", day);
            // Shown for each request, since an earlier answer may already have dismissed it;
            // notifySuccess closes it again.
            progressdialog.show();
            new VolleyRequests(this, this).jsonObjectPostRequest("DAY_DETAIL",
                    "https://wellness-app.example/admin/api/day_detail.php", inputToVolley);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A diet day's sections come from day_detail.php as an exercise day's do.
     */
    public void dataSetterDiet(int day) {
        // Sends the same request for diet days, so both plan types share notifySuccess.
        dataSetterExercise(day);
    }

    /**
     * Shows the category of the day at position (0-based).
     */
    public void categoryTitleSetter(int position) {
        // position must lie within categories, and the CATEGORIES extra must have been present.
        categoryTv.setText(categories[position]);
    }

    /**
     * Opens an alert through BaseActivity.confirmALert, with no action on OK.
     */
    public void dialogShows(String text) {
        confirmALert(text, null);
    }

    @Override
    public void notifySuccess(String requestType, String response) {
        try {
            // Closed before parsing, so any answer releases the screen.
            progressdialog.dismiss();
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("status").equals("200")) {
                JSONObject data = responseObject.getJSONObject("data");
                JSONArray headerArray = data.getJSONArray("headers");
                JSONArray itemArray = data.getJSONArray("items");
                ArrayList<String> headers = new ArrayList<>();
                ArrayList<ExerciseDetailDataPojo> items = new ArrayList<>();
                // Headers and items are paired by index over the number of items, so headers needs
                // at least as many entries. A shorter array throws JSONException and the old list
                // stays.
                for (int i = 0; i < itemArray.length(); i++) {
                    headers.add(headerArray.getString(i));
                    items.add(new ExerciseDetailDataPojo(itemArray.getJSONObject(i)));
                }
                // A new adapter per answer replaces the sections of the day shown before.
                sectionsRv.setAdapter(new ExpandsAdapter(this, items, headers));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
