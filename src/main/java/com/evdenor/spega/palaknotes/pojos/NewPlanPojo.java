/*
 * Holds one plan record read from a JSON object: the constructor takes eight values by their
 * snake_case keys, and each getter returns its value unchanged. All fields are final and there are
 * no setters, so a built object never changes.
 */
package com.evdenor.spega.palaknotes.pojos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A diet or exercise plan from plans.php.
 */
public class NewPlanPojo {
    private final String dpId, dpName, dpTitle, dpFee, dpThumb, dpVideo, dpCustoms, dpDetail;

    /**
     * Every key must be present, or getString throws JSONException and no object is built.
     */
    public NewPlanPojo(JSONObject plan) throws JSONException {
        dpId = plan.getString("dp_id");
        dpName = plan.getString("dp_name");
        dpTitle = plan.getString("dp_title");
        dpFee = plan.getString("dp_fee");
        dpThumb = plan.getString("dp_thumb");
        dpVideo = plan.getString("dp_video");
        dpCustoms = plan.getString("dp_customs");
        dpDetail = plan.getString("dp_detail");
    }

    public String getDpId() {
        return dpId;
    }

    public String getDpName() {
        return dpName;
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

    public String getDpVideo() {
        return dpVideo;
    }

    public String getDpCustoms() {
        return dpCustoms;
    }

    public String getDpDetail() {
        return dpDetail;
    }
}
