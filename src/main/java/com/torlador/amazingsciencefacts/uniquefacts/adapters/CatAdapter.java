/*
 * Shows one row per FactsModel in a RecyclerView, filling the row with the model's category text,
 * its count and an image resource from a separate int array. The list and the array are matched by
 * position, so mImagesName[i] is the picture for catList.get(i). A tap on a row's card goes to the
 * ViewHolder, which passes the view and the row's adapter position to the listener set through
 * setClickListener, along with the fixed values false and 0. If no listener has been set, taps do
 * nothing.
 */
package com.torlador.amazingsciencefacts.uniquefacts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.listners.ItemClickListner;
import com.torlador.amazingsciencefacts.uniquefacts.model.FactsModel;

import java.util.ArrayList;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.ViewHolder> {
    private ArrayList<FactsModel> catList ;
    /**
     * Must hold at least catList.size() entries in the same order as catList; a shorter array
     * makes onBindViewHolder throw ArrayIndexOutOfBoundsException for the extra rows.
     */
    private int mImagesName[];
    private ItemClickListner clickListener;
    private Context context;



    public CatAdapter(Context context, ArrayList<FactsModel> catList, int mImagesName[]) {
        this.context = context;
        this.catList = catList;
        this.mImagesName = mImagesName;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_cat_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        String category = catList.get(i).getCategory();
        int count = catList.get(i).getCount();
        viewHolder.catTextView.setText(category);
        viewHolder.catTvCount.setText(String.valueOf(count));
        // The image is picked by position, not from the model, so reordering catList without
        // reordering this array pairs text with the wrong image.
        viewHolder.catImageView.setImageResource(mImagesName[i]);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list alone; the image array is never checked against it.
        return catList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView catTextView, catTvCount;
        ImageView catImageView;
        CardView parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            catTextView = itemView.findViewById(R.id.cat_tv);
            catImageView = itemView.findViewById(R.id.cat_iv);
            catTvCount = itemView.findViewById(R.id.cat_tv_count);
            parentLayout = itemView.findViewById(R.id.card_view);
            // Only the card view is registered, so a tap reaches onClick only when it lands on
            // that card.
            parentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while the item is
            // being removed or the adapter is changing, and that value is passed on unchanged.
            if (clickListener != null) clickListener.onClick(v, getAdapterPosition(), false ,0);

        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
