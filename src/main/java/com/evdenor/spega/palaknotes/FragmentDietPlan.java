/*
 * Serves two requests through one callback. PLANS fills the list of plans on offer and the
 * two-column grid of the user's own plans. REVIEWS, sent by getReview, opens an alert listing
 * customer reviews. notifySuccess tells the two apart by requestType. Both use the host
 * BaseActivity's progress dialog, which each request shows and each answer dismisses. planType is
 * sent with both requests and passed to the adapters, so the subclass changes the whole screen by
 * setting it in its constructor. The new-plans adapter receives this fragment, so it can reach
 * getReview and dialogShows.
 */
package com.evdenor.spega.palaknotes;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.evdenor.spega.palaknotes.adapters.CustomerReviewAdapterAlert;
import com.evdenor.spega.palaknotes.adapters.NewPlanAdpter;
import com.evdenor.spega.palaknotes.adapters.OurPlanAdapter;
import com.evdenor.spega.palaknotes.pojos.CustomerReviewPojo;
import com.evdenor.spega.palaknotes.pojos.NewPlanPojo;
import com.evdenor.spega.palaknotes.util.VolleyRequestResponseI;
import com.evdenor.spega.palaknotes.util.VolleyRequests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Plans of one type: those on offer in a list, the user's own in a grid. This is the diet screen;
 * FragmentExercisePlan is the same screen for the EXERCISE type.
 */
public class FragmentDietPlan extends Fragment implements VolleyRequestResponseI {

    /**
     * Read only in onCreateView and later, after FragmentExercisePlan's constructor has set it.
     */
    String planType = "DIET";
    BaseActivity baseActivity;
    RecyclerView newPlansRv, ourPlansRv;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        // The host must be a BaseActivity, because the user id, the dialog and the alert come from
        // it.
        baseActivity = (BaseActivity) getActivity();
        newPlansRv = view.findViewById(R.id.new_plans_rv);
        newPlansRv.setLayoutManager(new LinearLayoutManager(getContext()));
        ourPlansRv = view.findViewById(R.id.our_plans_rv);
        ourPlansRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        try {
            JSONObject inputToVolley = new JSONObject();
            inputToVolley.put("type", planType);
            // The user id is sent so that the server can answer for this user.
            inputToVolley.put("user_id", baseActivity.sharedPrefManager.getUserID());
            baseActivity.progressdialog.show();
            new VolleyRequests(getContext(), this).jsonObjectPostRequest("PLANS",
                    "https://wellness-app.example/admin/api/plans.php", inputToVolley);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void dialogShows(String text) {
        baseActivity.confirmALert(text, null);
    }

    /**
     * Reviews are requested per plan type, not per plan, so only planType is sent.
     */
    public void getReview() {
        try {
            JSONObject inputToVolley = new JSONObject();
            inputToVolley.put("type", planType);
            baseActivity.progressdialog.show();
            new VolleyRequests(getContext(), this).jsonObjectPostRequest("REVIEWS",
                    "https://wellness-app.example/admin/api/reviews.php", inputToVolley);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifySuccess(String requestType, String response) {
        try {
            // Closed before the status check, so a non-200 answer still releases the screen and
            // shows nothing.
            baseActivity.progressdialog.dismiss();
            JSONObject responseObject = new JSONObject(response);
            if (!responseObject.getString("status").equals("200")) {
                return;
            }
            // Any request type other than PLANS is treated as the reviews answer.
            if (requestType.equals("PLANS")) {
                JSONObject data = responseObject.getJSONObject("data");
                // Both adapters get NewPlanPojo lists built by plans(), but only the new-plans
                // adapter gets this fragment.
                newPlansRv.setAdapter(new NewPlanAdpter(getContext(), plans(data.getJSONArray("new_plans")), planType, this));
                ourPlansRv.setAdapter(new OurPlanAdapter(getContext(), plans(data.getJSONArray("our_plans")), planType));
            } else {
                JSONArray data = responseObject.getJSONArray("data");
                ArrayList<CustomerReviewPojo> reviews = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    reviews.add(new CustomerReviewPojo(data.getJSONObject(i)));
                }
                // The reviews list is built in code and used as the alert's view, so it needs no
                // layout and lasts only as long as the dialog.
                RecyclerView reviewsRv = new RecyclerView(getContext());
                reviewsRv.setLayoutManager(new LinearLayoutManager(getContext()));
                reviewsRv.setAdapter(new CustomerReviewAdapterAlert(reviews, getContext()));
                new AlertDialog.Builder(getContext()).setTitle("Customer reviews").setView(reviewsRv)
                        .setPositiveButton("OK", null).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each entry of a JSON array into a NewPlanPojo. An entry that cannot be read throws,
     * and the catch in notifySuccess drops the whole answer.
     */
    private ArrayList<NewPlanPojo> plans(JSONArray array) throws Exception {
        ArrayList<NewPlanPojo> plans = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            plans.add(new NewPlanPojo(array.getJSONObject(i)));
        }
        return plans;
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        // Failures of either request go to the activity, which closes the dialog and shows the
        // connection alert.
        baseActivity.notifyError(requestType, error);
    }
}
