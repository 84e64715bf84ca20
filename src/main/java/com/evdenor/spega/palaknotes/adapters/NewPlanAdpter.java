/*
 * Lists purchasable diet or exercise plans as cards and routes each card's taps by CLASS_TYPE. A
 * card shows the plan's name, title and fee, with its thumbnail loaded by Picasso; tapping the
 * image plays the plan's video, and the buy button leads to customization or checkout. The more
 * button and the review label call back into the owning fragment, which must be a FragmentDietPlan
 * when CLASS_TYPE is "DIET" and a FragmentExercisePlan otherwise, as the casts require.
 */
package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.CheckoutCart;
import com.evdenor.spega.palaknotes.CheckoutConsultation;
import com.evdenor.spega.palaknotes.CustomizeDietPlan;
import com.evdenor.spega.palaknotes.FragmentDietPlan;
import com.evdenor.spega.palaknotes.FragmentExercisePlan;
import com.evdenor.spega.palaknotes.MediaPlayerActvity;
import com.evdenor.spega.palaknotes.R;
import com.evdenor.spega.palaknotes.pojos.CustomizedDietPojo;
import com.evdenor.spega.palaknotes.pojos.NewPlanPojo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewPlanAdpter extends RecyclerView.Adapter<NewPlanAdpter.MyViewHolder> {

    Context mContext;
    ArrayList<NewPlanPojo> planPojoArrayList;
    /**
     * Created empty here and not filled by this class, so the diet checkout receives an empty list
     * under SELECTED_DIET.
     */
    ArrayList<CustomizedDietPojo> selectedDietPojos;
    /**
     * "DIET" selects the diet paths; any other value, including the empty default, takes the
     * exercise paths.
     */
    String CLASS_TYPE = "";
    Fragment fragment;

    public NewPlanAdpter(Context context, ArrayList<NewPlanPojo> planPojoArrayList, String CLASS_TYPE, Fragment fragment) {
        this.mContext = context;
        this.planPojoArrayList = planPojoArrayList;
        this.selectedDietPojos = new ArrayList<>();
        this.CLASS_TYPE = CLASS_TYPE;
        this.fragment = fragment;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_exercise_diet_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NewPlanPojo newPlanPojo = planPojoArrayList.get(position);
        holder.titleTv.setText(newPlanPojo.getDpName());
        holder.descTv.setText(newPlanPojo.getDpTitle());
        holder.rateTv.setText(newPlanPojo.getDpFee());

        // Picasso loads the image asynchronously into the view, so binding does not wait for the
        // download.
        Picasso.with(mContext).load(newPlanPojo.getDpThumb()).into(
                holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MediaPlayerActvity.class);
                intent.putExtra("VIDEO_URL", newPlanPojo.getDpVideo());
                mContext.startActivity(intent);
            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CLASS_TYPE.equals("DIET")) {
                    // A diet plan whose customs flag is "1" goes to CustomizeDietPlan with its id,
                    // name and price; any other value goes straight to CheckoutCart.
                    if (newPlanPojo.getDpCustoms().equals("1")) {
                        Intent intent = new Intent(mContext, CustomizeDietPlan.class);
                        intent.putExtra("ITEM_ID", newPlanPojo.getDpId());
                        intent.putExtra("ITEM_NAME", newPlanPojo.getDpName());
                        intent.putExtra("ITEM_PRICE", newPlanPojo.getDpFee());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CheckoutCart.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SELECTED_DIET", selectedDietPojos);
                        bundle.putString("ITEM_PRICE", newPlanPojo.getDpFee());
                        bundle.putString("ITEM_ID", newPlanPojo.getDpId());
                        bundle.putString("ITEM_NAME", newPlanPojo.getDpName());
                        intent.putExtra("PREVIOUS", "DIET");
                        // putExtras copies the bundle's keys into the intent's top-level extras,
                        // next to PREVIOUS.
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, CheckoutConsultation.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("CLASS", "EXE");
                    bundle.putString("ITEM_NAME", newPlanPojo.getDpName());
                    bundle.putString("ITEM_ID", newPlanPojo.getDpId());
                    bundle.putString("ITEM_PRICE", newPlanPojo.getDpFee());
                    // Here the bundle is nested as one extra under DATA rather than merged, so the
                    // consultation screen must read ITEM_ID, ITEM_NAME and ITEM_PRICE from that
                    // bundle; CLASS stays a top-level extra.
                    intent.putExtra("DATA", bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan's detail text is passed to the fragment's dialogShows; the cast must
                // match CLASS_TYPE.
                if (CLASS_TYPE.equals("DIET"))
                    ((FragmentDietPlan) fragment).dialogShows(newPlanPojo.getDpDetail());
                else
                    ((FragmentExercisePlan) fragment).dialogShows(newPlanPojo.getDpDetail());
            }
        });

        holder.customerRevieTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CLASS_TYPE.equals("DIET"))
                    ((FragmentDietPlan) fragment).getReview();
                else
                    ((FragmentExercisePlan) fragment).getReview();
            }
        });
    }

    @Override
    public int getItemCount() {
        return planPojoArrayList.size();
    }

    /**
     * Holds the card's views; button starts the purchase flow and moreButton hands the detail text
     * to the fragment.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv, rateTv, descTv, customerRevieTv;
        ImageView imageView;
        Button button, moreButton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_content_exercise_tv);
            customerRevieTv = itemView.findViewById(R.id.view_review_content_exercise_tv);
            descTv = itemView.findViewById(R.id.desc_content_exercise_tv);
            rateTv = itemView.findViewById(R.id.rate_content_exercise_tv);
            imageView = itemView.findViewById(R.id.content_exercise_vv);
            button = itemView.findViewById(R.id.buy_now_content_exercise_b);
            moreButton = itemView.findViewById(R.id.more_content_exercise_b);

        }
    }
}
