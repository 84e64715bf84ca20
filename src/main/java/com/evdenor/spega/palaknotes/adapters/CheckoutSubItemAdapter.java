/*
 * Shows the customized diet plans handed in at checkout as simple rows, each with the plan's title
 * and its fee, read straight from the list on every bind.
 */
package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.R;
import com.evdenor.spega.palaknotes.pojos.CustomizedDietPojo;

import java.util.ArrayList;

public class CheckoutSubItemAdapter extends RecyclerView.Adapter<CheckoutSubItemAdapter.MyViewHolder> {
    private final Context context;
    /**
     * Kept by reference, so the row count follows the caller's list, and changes show once the
     * adapter is notified.
     */
    ArrayList<CustomizedDietPojo> selectedDietCustom;
    public CheckoutSubItemAdapter(Context context, ArrayList<CustomizedDietPojo> selectedDietCustom) {
        this.context = context;
        this.selectedDietCustom = selectedDietCustom;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Gets the inflater from the stored context rather than from the parent. It passes the
        // parent with false, so the row takes the parent's layout params while the RecyclerView
        // attaches it itself.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.simple_item_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Title and fee come from the same list entry, so each row pairs a plan's name with its
        // own price.
        holder.itemNameTv.setText(selectedDietCustom.get(position).getDpTitle());
        holder.rateTv.setText(selectedDietCustom.get(position).getDpFee());
    }

    @Override
    public int getItemCount() {
        return selectedDietCustom.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView itemNameTv, rateTv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemNameTv = itemView.findViewById(R.id.sub_item_tv_cc);
            rateTv = itemView.findViewById(R.id.sub_item_rate_tv_cc);
        }
    }
}
