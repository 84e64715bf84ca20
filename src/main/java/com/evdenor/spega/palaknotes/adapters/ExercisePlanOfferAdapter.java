package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.CheckoutCart;
import com.evdenor.spega.palaknotes.R;
import com.evdenor.spega.palaknotes.pojos.OfferExercisePojo;

import java.util.ArrayList;

/**
 * Exercise offer rows with name, rate and a checkbox. Checking or unchecking a box updates the
 * CheckoutCart that hosts the list.
 */
public class ExercisePlanOfferAdapter extends RecyclerView.Adapter<ExercisePlanOfferAdapter.MyViewHolder>  {
    private final Context context;
    private final ArrayList<OfferExercisePojo> offerExerciseValues;

    /**
     * The context must be a CheckoutCart, because the checkbox listener casts to it.
     */
    public ExercisePlanOfferAdapter(Context context, ArrayList<OfferExercisePojo> offerExerciseValues) {
        this.context = context;
        this.offerExerciseValues = offerExerciseValues;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.exercise_offer_layout_cc, parent, false);
        if (viewType % 2 == 1) { view.setBackgroundColor(Color.LTGRAY); }
        else { view.setBackgroundColor(Color.WHITE);}
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.textView.setText(offerExerciseValues.get(position).getEx_name());
        holder.offerRateTv.setText(offerExerciseValues.get(position).getEx_rate());
        // Each bind replaces the previous listener, so a change always reports the current row's
        // id. The old one is removed first, so showing whether the cart holds this row's offer
        // reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(offerExerciseValues.get(position).getEx_id().equals(((CheckoutCart)context).offerId));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking sends this row's ex_id to the cart. Unchecking sends "0" instead of an
                // id, which is enough as the cart holds one offer: the rows are bound again so
                // that only its box shows checked.
                if (isChecked){
                    ((CheckoutCart)context).addCart(offerExerciseValues.get(position).getEx_id());
                }else {
                    ((CheckoutCart)context).addCart("0");
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Odd rows get the grey background in onCreateViewHolder.
        return position % 2;
    }

    @Override
    public int getItemCount() {
        return offerExerciseValues.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textView, offerRateTv;
        CheckBox checkBox;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.offer_item_tv_cc);
            offerRateTv = itemView.findViewById(R.id.offer_rate_tv_cc);
            checkBox = itemView.findViewById(R.id.exercise_offer_cb);

        }
    }

}
