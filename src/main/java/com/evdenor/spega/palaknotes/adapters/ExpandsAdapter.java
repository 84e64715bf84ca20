/*
 * Binds exercise or diet detail entries to collapsible RecyclerView rows, with one header string
 * per entry taken from a parallel list at the same index. Each row shows a title and a
 * description, a play button that starts MediaPlayerActvity with the entry's video link, and a
 * learn-more label that asks the hosting ExerciseDetailedPlanActivity to show a dialog for the
 * entry's web link. Open or closed state lives in hideShowSwitcher rather than in the views, so
 * onBindViewHolder redraws it and header taps flip both the views and the flag. The context must
 * be an ExerciseDetailedPlanActivity, since binding and clicks cast it to that type.
 */
package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.spega.palaknotes.ExerciseDetailedPlanActivity;
import com.evdenor.spega.palaknotes.MediaPlayerActvity;
import com.evdenor.spega.palaknotes.R;
import com.evdenor.spega.palaknotes.pojos.ExerciseDetailDataPojo;

import java.util.ArrayList;
import java.util.Arrays;

public class ExpandsAdapter extends RecyclerView.Adapter<ExpandsAdapter.ExpandsViewHolder> {

    /**
     * Detail entries; their count sets the item count, and header must hold at least as many
     * strings because it is read at the same positions.
     */
    private ArrayList<ExerciseDetailDataPojo> details;
    private ArrayList<String> header;
    /**
     * Used to start activities and, through a cast, to reach ExerciseDetailedPlanActivity fields
     * and methods; showView and hideView also load drawables from it.
     */
    Context mContext;
    /**
     * Open or closed state per position, indexed by adapter position. The constructor extends it to
     * one flag for each item. Only row 0 starts open, and onBindViewHolder shows each row as its
     * flag says.
     */
    boolean hideShowSwitcher[] = {true, false, false, false, false, false};

    public ExpandsAdapter(Context context, ArrayList<ExerciseDetailDataPojo> details, ArrayList<String> header) {
        this.mContext = context;
        this.details = details;
        // Arrays.copyOf pads with false, so extra rows start closed and the array never drops
        // below six entries. For example, 8 details give a length of 8 with positions 6 and 7
        // closed, while 3 details leave the length at 6.
        hideShowSwitcher = Arrays.copyOf(hideShowSwitcher, Math.max(hideShowSwitcher.length, details.size()));
        this.header = header;

    }

    @NonNull
    @Override
    public ExpandsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expands_item_exercise_diet, parent, false);
        return new ExpandsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ExpandsViewHolder holder, final int position) {

        // The listeners below capture this bind's position, and each rebind replaces them, so a
        // holder always acts on the row it currently shows.
        holder.headerTv.setText(header.get(position));

        holder.dietExTitleTv.setText(details.get(position).geteName());
        holder.dietExDescTv.setText(details.get(position).geteDesc());
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the list at click time, not at bind time.
                String videoUrl = details.get(position).geteVideo();
                // A null link and the literal strings "null" and "nill", like an empty string, are
                // treated as having no video, and a toast is shown instead.
                if (videoUrl != null && !videoUrl.equals("") && !videoUrl.equals("null") && !videoUrl.equals("nill")) {
                    Intent intent = new Intent(mContext, MediaPlayerActvity.class);
                    intent.putExtra("VIDEO_URL", details.get(position).geteVideo());
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "No video available!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // In the diet screen the learn-more label is blanked, but its click listener is still set
        // below.
        if (((ExerciseDetailedPlanActivity) mContext).CURRENT_ACTIVITY.equals("DIET"))
            holder.learnMoreTv.setText("");

        holder.learnMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExerciseDetailedPlanActivity) mContext).dialogShows(
                        details.get(position).geteRecipieWebLink()
                );
            }
        });
        // Visibility is set again on every bind from the row's flag, so a recycled holder does not
        // keep the open or closed look of another row.
        if (hideShowSwitcher[position])
            showView(holder.hideLinearLayout, holder.collapseImageView);
        else
            hideView(holder.hideLinearLayout, holder.collapseImageView);

        holder.headerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Views are changed from the flag before it is flipped, so the old value picks the
                // transition: an open row (true) is hidden first, then its flag becomes false.
                if (hideShowSwitcher[position])
                    hideView(holder.hideLinearLayout, holder.collapseImageView);
                else
                    showView(holder.hideLinearLayout, holder.collapseImageView);


                // Each case flips the flag for its own row, and so does the default for a position
                // above 5.
                switch (position) {
                    case 0:
                        if (!hideShowSwitcher[0])
                            hideShowSwitcher[0] = true;
                        else
                            hideShowSwitcher[0] = false;
                        break;
                    case 1:
                        if (!hideShowSwitcher[1])
                            hideShowSwitcher[1] = true;
                        else
                            hideShowSwitcher[1] = false;
                        break;
                    case 2:
                        if (!hideShowSwitcher[2])
                            hideShowSwitcher[2] = true;
                        else
                            hideShowSwitcher[2] = false;
                        break;
                    case 3:
                        if (!hideShowSwitcher[3])
                            hideShowSwitcher[3] = true;
                        else
                            hideShowSwitcher[3] = false;
                        break;
                    case 4:
                        if (!hideShowSwitcher[4])
                            hideShowSwitcher[4] = true;
                        else
                            hideShowSwitcher[4] = false;
                        break;
                    case 5:
                        if (!hideShowSwitcher[5])
                            hideShowSwitcher[5] = true;
                        else
                            hideShowSwitcher[5] = false;
                        break;
                    default:
                        hideShowSwitcher[position] = !hideShowSwitcher[position];
                }
            }

        });
    }


    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout so binding does not search the
     * view tree again.
     */
    public class ExpandsViewHolder extends RecyclerView.ViewHolder {

        ImageView collapseImageView;
        TextView headerTv, dietExTitleTv, dietExDescTv, learnMoreTv;
        LinearLayout hideLinearLayout;
        ImageButton playButton;

        public ExpandsViewHolder(@NonNull View itemView) {
            super(itemView);
            collapseImageView = itemView.findViewById(R.id.diet_exercise_expands_collapse_icon_first_iv);
            dietExTitleTv = itemView.findViewById(R.id.diet_ex_title_tv);
            learnMoreTv = itemView.findViewById(R.id.learn_more_diet_ex);
            headerTv = itemView.findViewById(R.id.diet_exercise_expands_header_first_tv);
            dietExDescTv = itemView.findViewById(R.id.desc_detail_diet_ex);
            hideLinearLayout = itemView.findViewById(R.id.hide_show_view_ll_diet_exercise_first);
            playButton = itemView.findViewById(R.id.play_button_detail);
        }
    }

    /**
     * Shows the collapsible section and sets the open icon; hideView mirrors it, using GONE so the
     * closed section takes no space in the row.
     */
    private void showView(LinearLayout linearLayout, ImageView imageView) {
        linearLayout.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collaps_open));
    }

    private void hideView(LinearLayout linearLayout, ImageView imageView) {
        linearLayout.setVisibility(View.GONE);

        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collaps_close));
    }

}
