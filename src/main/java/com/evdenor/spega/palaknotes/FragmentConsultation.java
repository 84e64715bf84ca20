/*
 * Loads the consultation services into an expandable list inside a BaseActivity host, reusing the
 * host's progress dialog and alert. onCreateView shows the dialog and posts the request, and
 * notifySuccess dismisses the dialog and builds the adapter. notifyError hands failures to the
 * activity, which closes the dialog and shows the connection alert. The adapter receives this
 * fragment, whose dialogShows opens alerts through the activity.
 */
package com.evdenor.spega.palaknotes;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.evdenor.spega.palaknotes.adapters.ConsultationExpandsAdapter;
import com.evdenor.spega.palaknotes.pojos.CunsultationServicesPojo;
import com.evdenor.spega.palaknotes.util.VolleyRequestResponseI;
import com.evdenor.spega.palaknotes.util.VolleyRequests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The consultation services, each in a panel that its header opens and closes.
 */
public class FragmentConsultation extends Fragment implements VolleyRequestResponseI {

    BaseActivity baseActivity;
    RecyclerView servicesRv;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consultation, container, false);
        // The cast requires the host to be a BaseActivity, because the dialog and confirmALert are
        // reached through it.
        baseActivity = (BaseActivity) getActivity();
        servicesRv = view.findViewById(R.id.consultation_rv);
        servicesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shown again because an earlier fragment's answer may already have dismissed it.
        baseActivity.progressdialog.show();
        new VolleyRequests(getContext(), this).jsonObjectPostRequest("CONSULTATIONS",
                "https://wellness-app.example/admin/api/consultations.php", new JSONObject());
        return view;
    }

    public void dialogShows(String text) {
        baseActivity.confirmALert(text, null);
    }

    @Override
    public void notifySuccess(String requestType, String response) {
        try {
            // Dismissed before parsing, so any answer closes it, even one with a non-200 status.
            baseActivity.progressdialog.dismiss();
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("status").equals("200")) {
                JSONArray data = responseObject.getJSONArray("data");
                ArrayList<CunsultationServicesPojo> services = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    // One pojo per entry. A missing field throws JSONException, and then no
                    // adapter is set.
                    services.add(new CunsultationServicesPojo(data.getJSONObject(i)));
                }
                servicesRv.setAdapter(new ConsultationExpandsAdapter(getContext(), services, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        // The activity closes the shared dialog and shows the connection alert.
        baseActivity.notifyError(requestType, error);
    }
}
