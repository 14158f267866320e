/*
 * Builds one ViewPager page for each FactsModel, showing that model's getCategory() text. Each
 * inflated page view is added to the container and also returned as the page's key object.
 * isViewFromObject and destroyItem rely on that key being the view itself, so the view is matched
 * by identity and removed when the pager drops it.
 */
package com.torlador.amazingsciencefacts.uniquefacts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.listners.ItemClickListner;
import com.torlador.amazingsciencefacts.uniquefacts.model.FactsModel;

import java.util.ArrayList;

public class FactsPagerAdapter extends PagerAdapter {
    ArrayList<FactsModel> mFactsList;
    Context context;
    LayoutInflater mInflater;
    private ItemClickListner clickListener;

    public FactsPagerAdapter(Context context, ArrayList<FactsModel> factsList) {
        this.context = context;
        this.mFactsList = factsList;
    }

    @Override
    public int getCount() {
        return mFactsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same view it adds to the
        // container.
        return view == object;
    }

    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The inflater is built again from the stored context for each page.
        mInflater = LayoutInflater.from(context);
        View viewLayout = mInflater.inflate(R.layout.custom_pager_layout, container, false);
        TextView factsTV = viewLayout.findViewById(R.id.facts_tv);
        factsTV.setText(mFactsList.get(position).getCategory());


        // The pager expects the page to be attached here; returning the view without adding it
        // would leave the page blank.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because every key object comes from instantiateItem and is a View.
        container.removeView((View) object);

    }
}
