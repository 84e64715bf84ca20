/*
 * Holds the name, description, video and recipe link of one day section, fixed at construction.
 * getString throws JSONException on a missing key, so every entry must carry all four keys or the
 * whole day's list is dropped.
 */
package com.evdenor.spega.palaknotes.pojos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One section of a plan day from day_detail.php: an exercise or a meal.
 */
public class ExerciseDetailDataPojo {
    private final String eName, eDesc, eVideo, eRecipieWebLink;

    public ExerciseDetailDataPojo(JSONObject item) throws JSONException {
        eName = item.getString("e_name");
        eDesc = item.getString("e_desc");
        eVideo = item.getString("e_video");
        eRecipieWebLink = item.getString("e_recipie_web_link");
    }

    public String geteName() {
        return eName;
    }

    public String geteDesc() {
        return eDesc;
    }

    public String geteVideo() {
        return eVideo;
    }

    public String geteRecipieWebLink() {
        return eRecipieWebLink;
    }
}
