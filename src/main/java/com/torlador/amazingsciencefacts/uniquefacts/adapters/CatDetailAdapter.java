/*
 * Shows a vertical set of cards, one per FactsModel, each with only the string returned by
 * getCategory(). The list passed to the constructor is used as it is, so getItemCount and binding
 * always reflect its current contents. A tap on a card reaches the ViewHolder's onClick, which
 * forwards the view and the adapter position to the listener from setClickListener, together with
 * the fixed values false and 0. Before a listener is set, taps are ignored.
 */
package com.torlador.amazingsciencefacts.uniquefacts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.listners.ItemClickListner;
import com.torlador.amazingsciencefacts.uniquefacts.model.FactsModel;

import java.util.ArrayList;

public class CatDetailAdapter extends RecyclerView.Adapter<CatDetailAdapter.ViewHolder> {
    private ArrayList<FactsModel> catList ;
    private ItemClickListner clickListener;
    private Context context;



    public CatDetailAdapter(Context context, ArrayList<FactsModel> catList) {
        this.context = context;
        this.catList = catList;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_cat_detail_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        String category = catList.get(i).getCategory();
        // Only the text is bound; any other FactsModel data is not shown on this card.
        viewHolder.factTv.setText(category);

    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView factTv;
        CardView parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            factTv = itemView.findViewById(R.id.fact_tv);
            parentLayout = itemView.findViewById(R.id.card_view);
            // The click handler is attached to the card, not to the whole item view.
            parentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener reads clickListener when the tap happens, so one set after the holders
            // were created still receives clicks.
            if (clickListener != null) clickListener.onClick(v, getAdapterPosition(), false ,0);

        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
