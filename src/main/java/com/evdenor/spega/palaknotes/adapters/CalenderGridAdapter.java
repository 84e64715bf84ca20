/*
 * Fills a RecyclerView grid with one cell per entry of an Integer array, showing each day number
 * in its cell. The first nine cells get a leading zero. The first completedPosition cells are
 * drawn with the selected shape and white text, and the rest get a light gray background and black
 * text.
 */
package com.evdenor.spega.palaknotes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdenor.spega.palaknotes.R;

public class CalenderGridAdapter extends RecyclerView.Adapter<CalenderGridAdapter.MyViewHolder> {
    Context mContext;
    Integer[] dayNumbers;
    /**
     * Number of leading cells drawn as done. 0 leaves every cell plain, and a value at or above
     * the array length marks them all.
     */
    int completedPosition = 0;
    public  CalenderGridAdapter(Context context, Integer[] integers, int progressCompleted){
        this.completedPosition = progressCompleted;
        mContext = context;
        dayNumbers = integers;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The padding is chosen by position, not by value. With days 1 to 31 in order,
            // positions 0 to 8 hold 1 to 9 and show "01" to "09", while position 9 shows "10" as
            // it is.
            if (position < 9) {
                holder.numTextTv.setText("0" +dayNumbers[position].toString());
            }else {holder.numTextTv.setText(dayNumbers[position].toString());}

        // Uses a strict less-than, so completedPosition 3 marks positions 0, 1 and 2. Other cells
        // get the layout's look back, as a reused holder may carry a done one.
        if (position < completedPosition){
            holder.linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_grid_shape_selected));
            holder.numTextTv.setTextColor(Color.WHITE);
        } else {
            holder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.lightGray));
            holder.numTextTv.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        // One cell per array entry, so an empty array gives an empty grid.
        return dayNumbers.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView numTextTv;
        LinearLayout linearLayout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            numTextTv = itemView.findViewById(R.id.num_text_tv_grid);
            linearLayout = itemView.findViewById(R.id.parent_ll_grid);
        }
    }

}
