/*
 * Lists customer reviews, each row showing the review text, the reviewer's name and a picture that
 * Picasso loads from the review's image URL. Rows read straight from the list passed in, so the
 * row count follows that list.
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

import com.evdenor.spega.palaknotes.R;
import com.evdenor.spega.palaknotes.pojos.CustomerReviewPojo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomerReviewAdapterAlert extends RecyclerView.Adapter<CustomerReviewAdapterAlert.MyViewHolder> {
    ArrayList<CustomerReviewPojo> customerReviewPojos;
    Context mContext;
    /**
     * The context is kept only for the Picasso call in the bind.
     */
    public CustomerReviewAdapterAlert(ArrayList<CustomerReviewPojo> customerReviewPojos, Context context){
        this.customerReviewPojos = customerReviewPojos;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_review_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.reviewTv.setText(customerReviewPojos.get(position).getRevieText());
        holder.userNameTv.setText(customerReviewPojos.get(position).getUserName());
        // Picasso fetches the image in the background and sets it on the ImageView when it
        // arrives, so the bind returns before the picture is shown.
        Picasso.with(mContext).load(customerReviewPojos.get(position).getImageUrl()).into(holder.userImageIv);
    }

    @Override
    public int getItemCount() {
        // One row per review in the list.
        return customerReviewPojos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView userImageIv;
        TextView userNameTv, reviewTv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            userImageIv = itemView.findViewById(R.id.user_pic_iv_cr);
            userNameTv = itemView.findViewById(R.id.user_name_tv_cr);
            reviewTv = itemView.findViewById(R.id.comment_tv_cr);
        }
    }
}
