/*
 * Shows plans as tappable cards with a title and a Picasso-loaded thumbnail, and opens
 * CalenderActivity for the tapped plan. Each card sends the plan's id as PLAN_ID and the
 * adapter-wide PLAN_IDENTIFIER as PLAN, so one adapter instance serves one kind of plan.
 */
package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.CalenderActivity;
import com.evdenor.spega.palaknotes.R;
import com.evdenor.spega.palaknotes.pojos.NewPlanPojo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OurPlanAdapter extends RecyclerView.Adapter<OurPlanAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<NewPlanPojo> planPojoArrayList;
    /**
     * Passed unchanged to every launched CalenderActivity as PLAN; it is the same value for all
     * rows.
     */
    String PLAN_IDENTIFIER="";
    public OurPlanAdapter(Context mContext, ArrayList<NewPlanPojo> planPojoArrayList,String PLAN_IDENTIFIER) {
        this.PLAN_IDENTIFIER=PLAN_IDENTIFIER;
        this.mContext = mContext;
        this.planPojoArrayList = planPojoArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_exercise_diet_ourplan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NewPlanPojo newPlanPojo=planPojoArrayList.get(position);
        // The card shows the plan's title, not its name as NewPlanAdpter does.
        holder.titleTv.setText(newPlanPojo.getDpTitle());
        Picasso.with(mContext).load(newPlanPojo.getDpThumb()).into(
                holder.imageView);

        // The whole card layout takes the tap; the pojo is captured as final so the listener reads
        // this row's plan.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext,CalenderActivity.class);
                i.putExtra("PLAN_ID",newPlanPojo.getDpId());
                i.putExtra("PLAN",PLAN_IDENTIFIER);
                mContext.startActivity(i);
            }
        });
    }


    @Override
    public int getItemCount() {
        return planPojoArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ImageView imageView;
        RelativeLayout relativeLayout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.exercise_diet_our_tv);
            imageView = itemView.findViewById(R.id.exercise_diet_our_iv);
            relativeLayout=itemView.findViewById(R.id.exercise_diet_our_rl);
        }
    }
}
