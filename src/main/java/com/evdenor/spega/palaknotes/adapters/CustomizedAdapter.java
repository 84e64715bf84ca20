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

/**
 * Diet plan cards. Tapping a card's add icon reports the plan to the hosting CustomizeDietPlan and
 * toggles the icon between add and minus.
 */
public class CustomizedAdapter extends RecyclerView.Adapter<CustomizedAdapter.MyViewHolder> {
    ArrayList<CustomizedDietPojo> customizedDietPojos;
    Context mContext;
    /**
     * Plans toggled on, whose add icons show minus. They are matched by plan, so a reused view
     * shows the icon of the plan it is bound to.
     */
    ArrayList<CustomizedDietPojo> selectedPojos;
    /**
     * The context must be a CustomizeDietPlan, because the click handler casts to it.
     */
    public CustomizedAdapter(ArrayList<CustomizedDietPojo> customizedDietPojos,Context context){
        this.customizedDietPojos = customizedDietPojos;
        this.selectedPojos = new ArrayList<CustomizedDietPojo>();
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
        final CustomizedDietPojo customizedDietPojo  = customizedDietPojos.get(position);
        holder.titleTv.setText(customizedDietPojo.getDpTitle());
        holder.rateTv.setText(customizedDietPojo.getDpFee());
        Picasso.with(mContext).load(customizedDietPojo.getDpThumb()).into(holder.thumbIv);
        holder.addIv.setImageResource(selectedPojos.contains(customizedDietPojo) ? R.drawable.customise_minus : R.drawable.customise_add);

        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hand the clicked plan to the hosting activity
                ((CustomizeDietPlan)mContext).putSelectedPojos(customizedDietPojo);
                // Set when the plan is already tracked, meaning this tap untoggles it.
                boolean addClicked = false;

                //for changing the images from add to minus on click
                if(!selectedPojos.isEmpty()){
                    // The loop removes from the list it is iterating, which is only valid because
                    // it breaks right after. Without the break, the foreach would throw
                    // ConcurrentModificationException.
                    for (CustomizedDietPojo selectedPojo : selectedPojos){
                        if (selectedPojo == customizedDietPojo){
                            selectedPojos.remove(customizedDietPojo);
                            holder.addIv.setImageResource(R.drawable.customise_add);
                            addClicked = true;
                            break;
                        }
                    }
                    if (!addClicked) {
                        selectedPojos.add(customizedDietPojo);
                        holder.addIv.setImageResource(R.drawable.customise_minus);
                    }
                }
                else {
                    selectedPojos.add(customizedDietPojo);
                    holder.addIv.setImageResource(R.drawable.customise_minus);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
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
