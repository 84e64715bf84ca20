/*
 * Runs a health survey screen. It reads the user's name, age, gender, height and weight, nine
 * radio-button questions and five condition checkboxes, then posts them as one JSON object through
 * VolleyRequests. The click handler must call pickEditTextValues, getValuesRG and getValuesCB
 * first, because those fill the shared string fields that the payload is built from. The reply
 * comes back through notifySuccess or notifyError. On success a dialog shows BMI, score and
 * category, and its Learn more button reveals one advice section whose underlined link reopens
 * HomeActivity with a fragment number.
 */
package com.evdenor.spega.palaknotes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evdenor.spega.palaknotes.util.VolleyRequestResponseI;
import com.evdenor.spega.palaknotes.util.VolleyRequests;

import org.json.JSONObject;

public class HealthScoreCheckup extends BaseActivity implements VolleyRequestResponseI {

    EditText userNameEt , ageEt , heightEt,weightEt;
    Button submitButton ;
    Spinner genderSp ,heightUnitSp,weightUnitSp;
    RadioGroup wakingUpRg, lowEnergyRg , darCircleRg , hairScalpFlakyRg , exerciseRg , losingWeightRg ,wheatAndDiaryRg ,readyMadeFoodRg ,antibioticsRg;
    CheckBox thyroidCb, diabetesCb, chronicFatigueCb, indigestionCb,noOfAboveCb;
    /**
     * Each answer is stored as the text it will be sent as. The nine radio scores start at "0", so
     * a question never answered is posted as "0". The five checkbox scores start as null, but
     * getValuesCB always sets each of them to "10" or "0" before the payload is built.
     */
    String wakingUpScore = "0", lowEnergyScore = "0" , darkCircleScore = "0", thyroidScore, diabetesScore,
            chronicScore , hairScalpScore = "0", exerciseScore = "0", losingWeightScore = "0",wheatDiaryScore = "0",
            readyMadeFoodScore = "0",antiBioticsScore = "0" , indigestionScore,noOfAboveScore;

    /**
     * Filled by pickEditTextValues on each submit. Height and weight hold the converted metric
     * text when a non-metric unit is selected.
     */
    String userName,userAge,userHeight,userWeight,userGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_score_checkup);

        // progressdialog, sharedPrefManager and operations are not declared in this class, so they
        // come from BaseActivity. The dialog is dismissed here so no spinner is left showing when
        // the form opens.
        progressdialog.dismiss();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userNameEt = findViewById(R.id.name_et_hsc);
        // The name field is prefilled only when a stored user name exists. Otherwise the layout's
        // own empty text stays.
        if (!sharedPrefManager.getUserName().equals("")){
            userNameEt.setText(sharedPrefManager.getUserName());
        }
        genderSp = findViewById(R.id.gender_spinner_hsc);
        weightUnitSp = findViewById(R.id.weight_spinner_hsc);
        heightUnitSp = findViewById(R.id.height_spinner_hsc);

        ageEt  = findViewById(R.id.age_et_hsc);
        heightEt = findViewById(R.id.height_et_hsc);
        weightEt = findViewById(R.id.weight_et_hsc);

        wakingUpRg = findViewById(R.id.morning_problems_rg_hsc);
        lowEnergyRg = findViewById(R.id.low_energy_rg_hsc);
        darCircleRg = findViewById(R.id.dark_circle_rg_hsc);
        hairScalpFlakyRg = findViewById(R.id.hair_scalp_rg_hsc);
        exerciseRg = findViewById(R.id.exercise_rg_hsc);
        losingWeightRg = findViewById(R.id.losing_weight_rg_hsc);
        wheatAndDiaryRg = findViewById(R.id.wheat_circle_rg_hsc);
        readyMadeFoodRg = findViewById(R.id.fast_food_circle_rg_hsc);
        antibioticsRg = findViewById(R.id.antibiotics_rg_hsc);

        thyroidCb =  findViewById(R.id.thyroid_cb_hsc);
        diabetesCb =  findViewById(R.id.diabetes_cb_hsc);
        chronicFatigueCb =  findViewById(R.id.chronic_fatigue_cb_hsc);
        indigestionCb =  findViewById(R.id.indigestion_cb_hsc);
        noOfAboveCb =  findViewById(R.id.no_above_cb_hsc);

        heightEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(!heightUnitSp.getSelectedItem().toString().equals("CM")){

                    // The inch picker only opens when the unit is not CM and, once a key is
                    // released, the field holds exactly one character, that is, a single feet
                    // digit. Returning false lets the key event continue as normal.
                    if(event.getAction()==KeyEvent.ACTION_UP && heightEt.getText().toString().length()==1){
                        inchPickerShow();
                    }
                }
                return false;
            }
        });

        submitButton = findViewById(R.id.submit_b_hsc);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The order matters. Validation and the JSON below read the fields these three
                // calls set, so skipping one would send stale or null values.
                pickEditTextValues();//to get all the edittext values
                getValuesRG(); //to get radiogroups values
                getValuesCB(); //to get checkbox values

                // Checks run in this order and stop at the first failure, so only one field gets
                // an error and focus per tap. Height and weight are checked after any unit
                // conversion in pickEditTextValues.
                if(!operations.nullRegexChecker(userName)){
                    userNameEt.setError("Please fill this field");
                    userNameEt.requestFocus();
                }
                else if(!operations.nullRegexChecker(userAge)){
                    ageEt.setError("Please fill this field");
                    ageEt.requestFocus();
                }
                else if(!operations.nullRegexChecker(userHeight)){
                    heightEt.setError("Please fill this field");
                    heightEt.requestFocus();
                }
                else if(!operations.nullRegexChecker(userWeight)){
                    weightEt.setError("Please fill this field");
                    weightEt.requestFocus();
                }
                else {
                    try {

                        //making json input to be sent with volley POST method
                        JSONObject inputToVolley = new JSONObject();
                        inputToVolley.put("user_name",userName);
                        inputToVolley.put("user_id",sharedPrefManager.getUserID());
                        inputToVolley.put("age",userAge);
                        inputToVolley.put("gender",userGender);
                        inputToVolley.put("height",userHeight);
                        inputToVolley.put("weight",userWeight);

                        inputToVolley.put("waking_up",wakingUpScore);
                        inputToVolley.put("low_energy",lowEnergyScore);
                        inputToVolley.put("dark_circles",darkCircleScore);
                        inputToVolley.put("hair_scalp_flaky",hairScalpScore);
                        inputToVolley.put("exercise",exerciseScore);
                        inputToVolley.put("losing_weight",losingWeightScore);
                        inputToVolley.put("wheat_and_diary",wheatDiaryScore);
                        inputToVolley.put("ready_made_food",readyMadeFoodScore);
                        inputToVolley.put("antibiotics",antiBioticsScore);

                        // The condition checkboxes go in a nested object under "diseases". Each
                        // value is "10" when checked and "0" otherwise, so checking thyroid and
                        // diabetes sends "10", "10", "0", "0", "0".
                        JSONObject diseaseObject = new JSONObject();
                        diseaseObject.put("thyroid",thyroidScore);
                        diseaseObject.put("diabetes",diabetesScore);
                        diseaseObject.put("chronic_fatigue",chronicScore);
                        diseaseObject.put("indigestion_bloating",indigestionScore);
                        diseaseObject.put("no_of_the_above",noOfAboveScore);

                        inputToVolley.put("diseases",diseaseObject);

                        //send input to the survey URL via volley POST
                        VolleyRequests volleyRequests = new VolleyRequests(HealthScoreCheckup.this, HealthScoreCheckup.this);
                        // The progress dialog stays up until notifySuccess or notifyError
                        // dismisses it. Both of these receive the "HEALTH_SURVEY" request type
                        // passed here.
                        progressdialog.show();
                        volleyRequests.jsonObjectPostRequest("HEALTH_SURVEY","https://wellness-app.example/admin/api/survey.php",inputToVolley);


                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });

    }


    /**
     * Maps each checkbox to a fixed "10" or "0". The no-of-the-above box is scored independently
     * and does not clear the others.
     */
    private void getValuesCB() {
        if(thyroidCb.isChecked()){
            thyroidScore = "10";
        }else {
            thyroidScore = "0";
        }
        if(diabetesCb.isChecked()){
            diabetesScore = "10";
        }else {
            diabetesScore = "0";
        }
        if(chronicFatigueCb.isChecked()){
            chronicScore = "10";
        }else {
            chronicScore = "0";
        }

        if(indigestionCb.isChecked()){
            indigestionScore = "10";
        }else {
            indigestionScore = "0";
        }
        if(noOfAboveCb.isChecked()){
            noOfAboveScore = "10";
        }
        else {
            noOfAboveScore = "0";
        }

    }

    /**
     * Reads the raw text of all fields, then converts units. Pounds become kilograms whenever the
     * weight unit is not KG, and the feet/inch text becomes centimetres whenever the height unit
     * is not CM.
     */
    private void pickEditTextValues() {
        userName = userNameEt.getText().toString();
        userAge = ageEt.getText().toString();
        userHeight = heightEt.getText().toString();
        userWeight = weightEt.getText().toString();
        userGender = genderSp.getSelectedItem().toString();

        String weightUnit = weightUnitSp.getSelectedItem().toString();
        String heightUnit = heightUnitSp.getSelectedItem().toString();

        // Conversion runs when at least one of weight and height passes the checker. The unit
        // tests below then decide which of the two values is converted.
        if(operations.nullRegexChecker(userWeight) || operations.nullRegexChecker(userHeight)) {

            if(!weightUnit.equals("KG")){
                userWeight = operations.poundToKg(userWeight);
            }
            // With a non-CM unit the height text usually has the "feet.inch" form built by
            // inchPickerShow, for example "5.7", and that text is handed to feetToCM.
            if(!heightUnit.equals("CM")){
                userHeight = operations.feetToCM(userHeight);
            }
        }
    }


    /**
     * Score for each answer comes from the checked button's tag, so the layout's tags define the
     * values posted.
     */
    private void getValuesRG() {
         RadioGroup[] groups = {wakingUpRg , lowEnergyRg,darCircleRg ,hairScalpFlakyRg, exerciseRg
                 , losingWeightRg, wheatAndDiaryRg, readyMadeFoodRg, antibioticsRg};
        
        // the tag of the checked button holds the answer's score; unanswered groups keep their previous value
        for(int i=0; i < groups.length ;i++ ){
            RadioGroup group = groups[i];
            try {
                // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById
                // then returns null. The getTag call throws, the catch below swallows it, and the
                // matching score field is left unchanged.
                RadioButton button = findViewById(group.getCheckedRadioButtonId());
                // The case index follows the order of the groups array. Reordering that array
                // without reordering these cases would store each answer under the wrong question.
                switch (i){
                    case 0 : {
                        wakingUpScore = button.getTag().toString();
                        break;
                    }
                    case 1 : {
                        lowEnergyScore = button.getTag().toString();
                        break;
                    }
                    case 2 : {
                        darkCircleScore = button.getTag().toString();
                        break;
                    }
                    case 3 : {
                        hairScalpScore = button.getTag().toString();
                        break;
                    }
                    case 4 : {
                        exerciseScore = button.getTag().toString();
                        break;
                    }
                    case 5 : {
                        losingWeightScore = button.getTag().toString();
                        break;
                    }
                    case 6 : {
                        wheatDiaryScore = button.getTag().toString();
                        break;
                    }
                    case 7 : {
                        readyMadeFoodScore = button.getTag().toString();
                        break;
                    }
                    case 8 : {
                        antiBioticsScore = button.getTag().toString();
                        break;
                    }
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the server reply. Only a "status" of "200" opens the result dialog; any other status
     * just dismisses the progress dialog. A missing key or malformed JSON throws into the catch,
     * and nothing is shown.
     */
    @Override
    public void notifySuccess(String requestType, String response) {
        try {
            progressdialog.dismiss();

            JSONObject responseObject = new JSONObject(response);
            String statusCode = responseObject.getString("status");
            if(statusCode.equals("200")){

                JSONObject objectData = responseObject.getJSONObject("data");
                String bmi = objectData.getString("bmi");
                // The key "suvey_score" is read exactly as spelled, so the server must use the
                // same spelling. The value is kept as text and parsed to an int only when Learn
                // more is tapped.
                String sumScore = objectData.getString("suvey_score");
                String category = objectData.getString("category");
                showAlertView(bmi,sumScore,category);
            }
        }catch (Exception e) {
            e.printStackTrace();
                }
    }

    /**
     * Any Volley failure for this screen gets the same connectivity message, whatever the request
     * type or error.
     */
    @Override
    public void notifyError(String requestType, VolleyError error) {
        progressdialog.dismiss();
        confirmALert("No data found , please ensure you have an active internet connection!", null);
    }

    /**
     * Builds the result dialog from the survey_result_layout view. The three advice sections start
     * hidden, and Learn more reveals the one matching the score.
     */
    private void showAlertView(String bmi, final String score, String category) {
        try {
            //to show the alert on success
            final View dialogView = getLayoutInflater().inflate(R.layout.survey_result_layout, null);

            TextView bmiTextView = dialogView.findViewById(R.id.bmi_score_alert_tv);
            TextView scoreTextView = dialogView.findViewById(R.id.score_alert_tv);
            TextView categoryTextView = dialogView.findViewById(R.id.category_alert_tv);
            final LinearLayout caseAll = dialogView.findViewById(R.id.case_a_ll);
            final LinearLayout caseBll = dialogView.findViewById(R.id.case_b_ll);
            final LinearLayout caseCll = dialogView.findViewById(R.id.case_c_ll);
            // All sections are hidden first, so before Learn more is tapped the dialog shows only
            // BMI, score and category.
            caseAll.setVisibility(View.GONE);
            caseBll.setVisibility(View.GONE);
            caseCll.setVisibility(View.GONE);

            Button learnMoreButton = dialogView.findViewById(R.id.learnmore_button_alert);
            learnMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // score is the text returned by the server, parsed here on each tap.
                    int surveyScore =  Integer.parseInt(score); //to get total survey score

                    // Bands: below 40 is case A, 40 through 60 inclusive is case B, and above 60
                    // is case C. For example, 39 shows case A, 40 and 60 show case B, and 61 shows
                    // case C.
                    if(surveyScore< 40 ){
                        caseAll.setVisibility(View.VISIBLE);
                        TextView productCasea = dialogView.findViewById(R.id.diag1_casea_product);
                        TextView dietCasea = dialogView.findViewById(R.id.diag2_casea_diet);
                        TextView exerciseCasea = dialogView.findViewById(R.id.diag3_casea_exercise);

                        String casea1 = getResources().getString(R.string.diag1_casea_t1);
                        String casea2 = getResources().getString(R.string.diag2_casea_t1);
                        String casea3 = getResources().getString(R.string.diag3_casea_t1);

                        // The two numbers are start and end character offsets of the link inside
                        // each string resource. The last argument picks the HomeActivity target: 0
                        // for diet, 1 for exercise, 2 for product. Editing a resource's wording
                        // means updating its offsets too.
                        spanText(casea1,productCasea,47,68,2);
                        spanText(casea2,dietCasea,126,185,0);
                        spanText(casea3,exerciseCasea,86,131,1);

                    }

                    else if(surveyScore>= 40 && surveyScore <= 60){
                        // A given score always selects the same band, so repeated taps re-show the
                        // same section and re-apply the same spans.
                        caseBll.setVisibility(View.VISIBLE);
                        TextView productCaseb = dialogView.findViewById(R.id.diag1_caseb_product);
                        TextView dietCaseb = dialogView.findViewById(R.id.diag2_caseb_diet);


                        String caseb1 = getResources().getString(R.string.diag1_caseb_t1_sum);
                        String caseb2 = getResources().getString(R.string.diag2_caseb_t2);

                        spanText(caseb1,productCaseb,193,213,2);
                        spanText(caseb2,dietCaseb,26,67,0);

                    }

                    else if (surveyScore > 60){
                        // Case C has three links, like case A, while case B has only product and
                        // diet.
                        caseCll.setVisibility(View.VISIBLE);

                        TextView productCasec = dialogView.findViewById(R.id.diag1_casec_product);
                        TextView exerciseCasec = dialogView.findViewById(R.id.diag1_casec_exercise);
                        TextView dietCasec = dialogView.findViewById(R.id.diet_diag2_casec);


                        String casec1 = getResources().getString(R.string.diag1_casec_t1);
                        String casec2 = getResources().getString(R.string.diag1_casec_t2);
                        String casec3 = getResources().getString(R.string.diag2_casec_t2);

                        spanText(casec1,exerciseCasec,211,253,1);
                        spanText(casec2,productCasec,94,164,2);
                        spanText(casec3,dietCasec,333,387,0);

                    }
                }
            });


            bmiTextView.setText(bmi);
            scoreTextView.setText(score);
            categoryTextView.setText("Category : "+ category);

            // The dialog is built after its view and listeners are set up, so Learn more works as
            // soon as the dialog appears.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogView);
            dialog.show();

            // Window settings are applied after show(). The transparent background lets the
            // layout's own shape show, and MATCH_PARENT makes the dialog fill the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Turns characters start (inclusive) to end (exclusive) of aParagraph into an underlined
     * clickable link. If the offsets fall outside the string, setSpan throws, the catch swallows
     * it, and the TextView keeps its layout text with no link.
     */
    private void spanText(String aParagraph, TextView textView,int start,int end,final int activityConverter) {

        try {
            SpannableString spannableString = new SpannableString(aParagraph);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(HealthScoreCheckup.this,HomeActivity.class);
                    // activityConverter 0, 1 and 2 map to FRAGMENT extras 1, 2 and 3. Any other
                    // value starts HomeActivity with no FRAGMENT extra.
                    if (activityConverter == 0){
                        intent.putExtra("FRAGMENT",1);
                    }
                    else if(activityConverter == 1){
                        intent.putExtra("FRAGMENT",2);
                    }
                    else if(activityConverter == 2){
                        intent.putExtra("FRAGMENT",3);
                    }
                    // finish() closes this survey screen, so back navigation from HomeActivity
                    // does not return to the filled-in form. The start request is still honoured
                    // after finish is called.
                    finish();
                    startActivity(intent);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            };

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing if text is inserted at either
            // edge of the range.
            spannableString.setSpan(clickableSpan, start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethod is what makes the ClickableSpan respond to taps. The highlight
            // colour is the tint drawn while the link is pressed.
            textView.setHighlightColor(getResources().getColor(R.color.colorLink));
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Lets the user add inches to a single feet digit already in the height field. Choose appends
     * the picked value, while Cancel leaves the field unchanged.
     */
    public void inchPickerShow(){

        final Dialog inchDialog = new Dialog(this);
        inchDialog.setTitle("Choose inch ");
        inchDialog.setContentView(R.layout.inch_picker_dialog_layout);

        Button cancelButton = inchDialog.findViewById(R.id.cancel_b_hsc_d);
        Button chooseButton = inchDialog.findViewById(R.id.choose_b_hsc_d);
        final NumberPicker picker = inchDialog.findViewById(R.id.inch_picker_hsc_d);
        // Inches run from 1 to 11 with no wrap-around, so scrolling stops at either end instead of
        // jumping from 11 back to 1.
        picker.setMaxValue(11);
        picker.setMinValue(1);
        picker.setWrapSelectorWheel(false);


        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends "." and the inch value to the current text. For example, "5" with 7
                // picked becomes "5.7", and with 10 picked it becomes "5.10". The inches are
                // joined as text, not added as a decimal fraction.
                heightEt.setText(heightEt.getText().append(".").append(String.valueOf(picker.getValue())));
                inchDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inchDialog.dismiss();
            }
        });

        inchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inchDialog.show();
    }



    /**
     * Handles the action-bar up arrow that onCreate enabled. Other menu items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Without a declared parent activity there is nowhere to navigate up to, so the
                // arrow acts as Back. Otherwise NavUtils returns to the parent activity.
                if (getParentActivityIntent() == null) {
                    onBackPressed();
                } else {
                    NavUtils.navigateUpFromSameTask(this);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
