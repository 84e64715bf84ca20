package com.evdenor.spega.palaknotes.pojos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An exercise offer from offers.php, added to a cart at its rate.
 */
public class OfferExercisePojo {
    private final String ex_id, ex_name, ex_rate;

    public OfferExercisePojo(JSONObject offer) throws JSONException {
        ex_id = offer.getString("ex_id");
        ex_name = offer.getString("ex_name");
        ex_rate = offer.getString("ex_rate");
    }

    public String getEx_id() {
        return ex_id;
    }

    public String getEx_name() {
        return ex_name;
    }

    public String getEx_rate() {
        return ex_rate;
    }
}
