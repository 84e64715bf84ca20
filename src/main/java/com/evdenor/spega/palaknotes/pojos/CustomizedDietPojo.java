package com.evdenor.spega.palaknotes.pojos;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An item that customises a diet plan, from customize.php. Serializable so that the selection
 * travels to CheckoutCart as SELECTED_DIET.
 */
public class CustomizedDietPojo implements Serializable {
    private final String dpTitle, dpFee, dpThumb;

    public CustomizedDietPojo(JSONObject item) throws JSONException {
        dpTitle = item.getString("dp_title");
        dpFee = item.getString("dp_fee");
        dpThumb = item.getString("dp_thumb");
    }

    public String getDpTitle() {
        return dpTitle;
    }

    public String getDpFee() {
        return dpFee;
    }

    public String getDpThumb() {
        return dpThumb;
    }
}
