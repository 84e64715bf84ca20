/*
 * Shows a horizontal strip of numbered day cells, marks one as selected, and tells the hosting
 * ExerciseDetailedPlanActivity which day was tapped so it can load that day's exercise or diet
 * data. The selected look (white text, larger sizes, highlighted background, fixed size and a
 * fade-in) and the plain look are applied straight to views by viewChangerSelection and
 * viewChanger. previousView remembers the selected cell so the next selection can restore it. The
 * starting day is picked at creation time through per-position view types.
 */
package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.ExerciseDetailedPlanActivity;
import com.evdenor.spega.palaknotes.R;

public class HorizontalNumAdapter extends RecyclerView.Adapter<HorizontalNumAdapter.ProductViewHolder> {
    /**
     * Values shown in the cells; the array's length is the item count.
     */
    private int[] numList;
    boolean firstLoad = true;
    Context mContext;
    View previousView = null;
    String CURRENT_ACTIVITY;
    /**
     * One-based day shown as selected when the cells are first created; its cell is at index
     * dayPosition - 1.
     */
    int dayPosition;


    public HorizontalNumAdapter(int[] numList, Context ctx, int dayPosition, String currentActivity) {
        this.numList = numList;
        setHasStableIds(true);
        mContext = ctx;
        this.dayPosition = dayPosition;
        this.CURRENT_ACTIVITY = currentActivity;
    }


    @NonNull
    @Override
    public HorizontalNumAdapter.ProductViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontalscroll_layout, parent, false);
        // Because getItemViewType returns the position, viewType here equals the item's position,
        // so only the cell at dayPosition - 1 is built selected. For example, dayPosition 3
        // selects the cell at index 2.
        if (viewType == dayPosition - 1) {
            view = viewChangerSelection(view, dayPosition);
            return new ProductViewHolder(view);
        } else {
            view = viewChanger(view);
            return new ProductViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, final int position) {

        holder.numTextTv.setText(Integer.toString(numList[position]));
        holder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the tapped view. The activity then gets the day as a one-based number
                // (position 2 becomes day 3), while categoryTitleSetter gets the zero-based
                // position. Any value other than "EXERCISE" takes the diet path.
                viewChangerSelection(v, position);
                if (CURRENT_ACTIVITY.equals("EXERCISE")) {
                    ((ExerciseDetailedPlanActivity) mContext).dataSetterExercise(position + 1);
                    ((ExerciseDetailedPlanActivity) mContext).categoryTitleSetter(position);
                } else
                    ((ExerciseDetailedPlanActivity) mContext).dataSetterDiet(position + 1);


            }
        });


    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A distinct type per position keeps RecyclerView from reusing one position's holder for
     * another, so the look set at creation stays with its cell.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return numList.length;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView numTextTv;
        LinearLayout linearLayout, parentLL;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            numTextTv = itemView.findViewById(R.id.num_text_hv);
            linearLayout = itemView.findViewById(R.id.horizontalscroll_ll);
            parentLL = itemView.findViewById(R.id.parent_ll);

        }
    }

    /**
     * The position argument is not read here. After styling this view, the previously selected
     * view is restyled as unselected unless it is the same view, and this view becomes
     * previousView.
     */
    private View viewChangerSelection(View view, int position) {
        TextView numTextView = view.findViewById(R.id.num_text_hv);
        TextView dayTextView = view.findViewById(R.id.day_text_tv);
        textViewSelectedChanger(numTextView, false, true);
        textViewSelectedChanger(dayTextView, true, true);
        //RESIZE
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.horizontal_selected_w), (int) mContext.getResources().getDimension(R.dimen.horizontal_selected_h));
        LinearLayout linearLayout = view.findViewById(R.id.horizontalscroll_ll);
        linearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
        linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.day_select_bg));
        linearLayout.setLayoutParams(layoutParams);
        view.setPadding(0, 0, 0, 0);
        if (previousView != null && previousView != view)
            viewChanger(previousView);
        previousView = view;
        return view;
    }

    private View viewChanger(View v) {
        TextView numTextView = v.findViewById(R.id.num_text_hv);
        TextView dayTextView = v.findViewById(R.id.day_text_tv);
        textViewSelectedChanger(numTextView, false, false);
        textViewSelectedChanger(dayTextView, true, false);
        //RESIZE
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.horizontal_unselected_h), LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = v.findViewById(R.id.horizontalscroll_ll);
        linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.lightGray));
        linearLayout.setLayoutParams(layoutParams);
        // Padding is applied only in the unselected look; the selected look resets it to zero.
        int padding = (int) mContext.getResources().getDimension(R.dimen.horizontalscroll_padding);
        v.setPadding(0, padding, 0, padding);
        return v;
    }

    /**
     * type picks the size pair: true uses the day-text dimensions, false the number-text ones.
     * getDimension returns pixels, hence COMPLEX_UNIT_PX.
     */
    private void textViewSelectedChanger(TextView textView, boolean type, boolean isSelected) {
        if (isSelected) {
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(Typeface.create("oswald_regular", Typeface.NORMAL));
            if (type)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.day_selected_text_size_hsv));
            else
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.num_selected_text_size_hsv));
        } else {
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(Typeface.create("oswald_light", Typeface.NORMAL));
            if (type)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.day_unselected_text_size_hsv));
            else
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.num_unselected_text_size_hsv));

        }
    }
}
