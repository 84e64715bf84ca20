/*
 * Lists diet plans with title, fee, thumbnail and an add or minus icon, and lets the user pick
 * plans. The selection itself lives in the hosting CustomizeDietPlan activity. A tap hands the
 * plan to its putSelectedPojos, and the icon is then read back from its selectedDietPojos, so the
 * row reflects what the host holds after the tap. The context must be that activity, as both steps
 * cast to it and throw ClassCastException otherwise.
 */
package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.CustomizeDietPlan;
import com.evdenor.spega.palaknotes.R;
import com.evdenor.spega.palaknotes.pojos.CustomizedDietPojo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomizedAdapter extends RecyclerView.Adapter<CustomizedAdapter.MyViewHolder> {
    ArrayList<CustomizedDietPojo> customizedDietPojos;
    Context mContext;
    public CustomizedAdapter(ArrayList<CustomizedDietPojo> customizedDietPojos,Context context){
        this.customizedDietPojos = customizedDietPojos;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_diet_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Captured as final so the click listener below can hand this exact plan to the host.
        final CustomizedDietPojo customizedDietPojo  = customizedDietPojos.get(position);
        holder.titleTv.setText(customizedDietPojo.getDpTitle());
        holder.rateTv.setText(customizedDietPojo.getDpFee());
        Picasso.with(mContext).load(customizedDietPojo.getDpThumb()).into(holder.thumbIv);
        // Setting the icon on every bind keeps a recycled row from showing the previous plan's add
        // or minus state.
        showSelection(holder.addIv, customizedDietPojo);

        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hand the clicked plan to the hosting activity
                ((CustomizeDietPlan)mContext).putSelectedPojos(customizedDietPojo);
                //for changing the images from add to minus on click
                showSelection(holder.addIv, customizedDietPojo);
            }
        });

    }

    /**
     * Minus for a plan in the host's selection, add for the others, so a reused view shows the
     * icon of the plan it is bound to.
     */
    private void showSelection(ImageView addIv, CustomizedDietPojo customizedDietPojo) {
        // contains relies on the pojo's equals, so a plan counts as selected when an entry in the
        // host's list equals it.
        addIv.setImageResource(((CustomizeDietPlan)mContext).selectedDietPojos.contains(customizedDietPojo) ? R.drawable.customise_minus : R.drawable.customise_add);
    }

    @Override
    public int getItemCount() {
        // One row per plan in the list given at construction.
        return customizedDietPojos.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView rateTv, titleTv;
        ImageView thumbIv, addIv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rateTv = itemView.findViewById(R.id.rate_custom_tv);
            titleTv = itemView.findViewById(R.id.title_custom_tv);
            thumbIv = itemView.findViewById(R.id.thumb_custom_iv);
            addIv = itemView.findViewById(R.id.add_custom_iv);
        }
    }
}
