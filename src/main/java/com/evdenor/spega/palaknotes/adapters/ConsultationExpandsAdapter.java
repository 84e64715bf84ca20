/*
 * Shows consultation services as expandable rows, where a header toggles a details panel that
 * holds a short description, a more link and a select button. A boolean array holds one flag per
 * row for whether its panel is open. Binds and header clicks read and flip that array together, so
 * a recycled row shows its own state. Select opens the booking screen for the row's service, and
 * more asks the owning fragment to show the full description in a dialog.
 */
package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.CunsultationBookNow;
import com.evdenor.spega.palaknotes.FragmentConsultation;
import com.evdenor.spega.palaknotes.R;
import com.evdenor.spega.palaknotes.pojos.CunsultationServicesPojo;

import java.util.ArrayList;
import java.util.Arrays;

public class ConsultationExpandsAdapter extends RecyclerView.Adapter<ConsultationExpandsAdapter.ExpandsViewHolder> {
    Context mContext;
    /**
     * Holds one flag per row, and true means the details panel is shown. Only row 0 starts true,
     * matching the bind below. The constructor extends it to one flag for each service.
     */
    boolean[] hideShowSwitcher = new boolean[]{true, false, false, false, false};
    /**
     * Receives the full description when a row's more link is tapped.
     */
    FragmentConsultation fragmentConsultation;
    private ArrayList<CunsultationServicesPojo> services;
    public ConsultationExpandsAdapter(Context context, ArrayList<CunsultationServicesPojo> values, FragmentConsultation fragmentConsultation){
        mContext = context;
        services = values;
        // Pads the flag array with false up to the service count, never below five flags. With
        // eight services it grows to eight and the last three start closed; with three services it
        // stays at five.
        hideShowSwitcher = Arrays.copyOf(hideShowSwitcher, Math.max(hideShowSwitcher.length, values.size()));
        this.fragmentConsultation = fragmentConsultation;
    }

    @NonNull
    @Override
    public ExpandsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customised_expands_layout, parent, false);
        return new ExpandsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpandsViewHolder holder, int position) {
        // The panel and its icon follow the row's flag, so only the first row opens expanded.
        if (hideShowSwitcher[position]) {
            showView(holder.hideLinearLayout,holder.collapseImageView);
        } else {hideView(holder.hideLinearLayout,holder.collapseImageView);}
        holder.descTv.setText(services.get(position).getCs_desc_small());
        holder.headTv.setText(services.get(position).getCs_name());
        // headTv and headerTv both show the service name, and headerTv is the one that takes the
        // toggle click.
        holder.headerTv.setText(services.get(position).getCs_name());
        holder.selectNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Carries the row's name and id as the extras ITEM_NAME and ITEM_ID for the booking
               // screen.
               Intent bookNowIntent = new Intent(mContext, CunsultationBookNow.class);
               bookNowIntent.putExtra("ITEM_NAME", services.get(position).getCs_name());
               bookNowIntent.putExtra("ITEM_ID", services.get(position).getCs_id());
               mContext.startActivity(bookNowIntent);
            }
        });
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the long description, while the row itself shows the small one set above.
                fragmentConsultation.dialogShows(services.get(position).getCs_desc());
            }
        });
        holder.headerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is swapped from the current flag first and the flag is flipped after,
                // so the two stay in step. Row 0 starts open, so a click hides it and stores
                // false, and a second click shows it and stores true.
                if (hideShowSwitcher[position]) { hideView(holder.hideLinearLayout,holder.collapseImageView);
                } else { showView(holder.hideLinearLayout,holder.collapseImageView);}
                // Every case, numbered or default, flips the same row's flag, so rows past the
                // fifth toggle just like the first five.
                switch (position){
                    case 0:
                        if (!hideShowSwitcher[0]){hideShowSwitcher[0] = true;}
                        else {hideShowSwitcher[0] = false; }
                        break;

                    case 1:
                        if (!hideShowSwitcher[1]){hideShowSwitcher[1] = true;}
                        else {hideShowSwitcher[1] = false; }
                        break;

                    case 2:
                        if (!hideShowSwitcher[2]){hideShowSwitcher[2] = true;}
                        else {hideShowSwitcher[2] = false; }
                        break;

                    case 3:
                        if (!hideShowSwitcher[3]){hideShowSwitcher[3] = true;}
                        else {hideShowSwitcher[3] = false; }
                        break;

                    case 4:
                        if (!hideShowSwitcher[4]){hideShowSwitcher[4] = true;}
                        else {hideShowSwitcher[4] = false; }
                        break;

                    default:
                        hideShowSwitcher[position] = !hideShowSwitcher[position];

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return services.size();
    }



    public class ExpandsViewHolder extends RecyclerView.ViewHolder {
        ImageView collapseImageView;
        TextView headerTv, headTv, descTv, moreTv;
        LinearLayout hideLinearLayout;
        Button selectNowButton;
        public ExpandsViewHolder(@NonNull View itemView) {
            super(itemView);
            collapseImageView = itemView.findViewById(R.id.consultation_expands_collapse_icon_first_iv);
            headTv = itemView.findViewById(R.id.consultation_expands_head_tv);
            headerTv = itemView.findViewById(R.id.consultation_expands_header_tv);
            descTv = itemView.findViewById(R.id.consultation_expands_desc_tv);
            moreTv = itemView.findViewById(R.id.more_tv_consultation);
            hideLinearLayout = itemView.findViewById(R.id.hide_show_view_ll_consultation);
            selectNowButton = itemView.findViewById(R.id.selectnow_b_consultation);
        }
    }

    private void showView(LinearLayout linearLayout, ImageView imageView){
        linearLayout.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collaps_open));

    }
    private void hideView(LinearLayout linearLayout, ImageView imageView){
        // GONE also frees the panel's space, so the row shrinks to its header while the closed
        // icon shows.
        linearLayout.setVisibility(View.GONE);
        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collaps_close));

    }


}
