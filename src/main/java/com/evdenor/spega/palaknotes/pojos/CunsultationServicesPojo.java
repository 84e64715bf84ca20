/*
 * Holds the four fields of one service entry, read once in the constructor and fixed afterwards.
 * getString throws JSONException on a missing key, and the caller's catch then leaves the list
 * empty.
 */
package com.evdenor.spega.palaknotes.pojos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A consultation service from consultations.php.
 */
public class CunsultationServicesPojo {
    private final String cs_id, cs_name, cs_desc_small, cs_desc;

    public CunsultationServicesPojo(JSONObject service) throws JSONException {
        cs_id = service.getString("cs_id");
        cs_name = service.getString("cs_name");
        cs_desc_small = service.getString("cs_desc_small");
        cs_desc = service.getString("cs_desc");
    }

    public String getCs_id() {
        return cs_id;
    }

    public String getCs_name() {
        return cs_name;
    }

    public String getCs_desc_small() {
        return cs_desc_small;
    }

    public String getCs_desc() {
        return cs_desc;
    }
}
