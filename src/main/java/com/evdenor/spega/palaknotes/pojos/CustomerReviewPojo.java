/*
 * Holds the name, text and image address of one review, fixed at construction. A missing key
 * throws JSONException, and FragmentDietPlan then shows no review alert.
 */
package com.evdenor.spega.palaknotes.pojos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A customer review from reviews.php.
 */
public class CustomerReviewPojo {
    private final String userName, revieText, imageUrl;

    public CustomerReviewPojo(JSONObject review) throws JSONException {
        userName = review.getString("user_name");
        revieText = review.getString("review_text");
        imageUrl = review.getString("image_url");
    }

    public String getUserName() {
        return userName;
    }

    public String getRevieText() {
        return revieText;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
