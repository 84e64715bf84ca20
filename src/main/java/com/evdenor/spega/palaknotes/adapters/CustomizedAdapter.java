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
     * Add icons currently showing minus, which are the toggled-on ones. They are matched by view
     * identity, not by plan.
     */
    ArrayList<ImageView> imageViews;
    /**
     * The context must be a CustomizeDietPlan, because the click handler casts to it.
     */
    public CustomizedAdapter(ArrayList<CustomizedDietPojo> customizedDietPojos,Context context){
        this.customizedDietPojos = customizedDietPojos;
        this.imageViews = new ArrayList<ImageView>();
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

        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hand the clicked plan to the hosting activity
                ((CustomizeDietPlan)mContext).putSelectedPojos(customizedDietPojo);
                // Set when the icon is already tracked, meaning this tap untoggles it.
                boolean addClicked = false;

                //for changing the images from add to minus on click
                if(!imageViews.isEmpty()){
                    // The loop removes from the list it is iterating, which is only valid because
                    // it breaks right after. Without the break, the foreach would throw
                    // ConcurrentModificationException.
                    for (ImageView view1 : imageViews){
                        if (view1 == holder.addIv){
                            imageViews.remove(holder.addIv);
                            holder.addIv.setImageResource(R.drawable.customise_add);
                            addClicked = true;
                            break;
                        }
                    }
                    if (!addClicked) {
                        imageViews.add(holder.addIv);
                        holder.addIv.setImageResource(R.drawable.customise_minus);
                    }
                }
                else {
                    imageViews.add(holder.addIv);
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
