/*
 * A favourites screen. onCreate sets up the toolbar, list and banner once, and onResume reloads
 * the favourite facts from DbManager into Constants.favfactsList and binds a fresh
 * CatDetailAdapter to that list. A tap stores the row's fact id, its position and a source code in
 * static fields of Constants, then starts FactsDetailActivity with an intent that carries no
 * extras. Those statics must therefore be set before the start.
 */
package com.torlador.amazingsciencefacts.uniquefacts.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.adapters.CatDetailAdapter;
import com.torlador.amazingsciencefacts.uniquefacts.db.DbManager;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.Constants;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.MyAdaptiveBanner;
import com.torlador.amazingsciencefacts.uniquefacts.listners.ItemClickListner;

/**
 * Lists the facts marked favourite. A tap opens FactsDetailActivity paging Constants.favfactsList.
 */
public class FavActivity extends AppCompatActivity implements ItemClickListner {
    RecyclerView favRecyclerView;
    Toolbar mToolBar;
    FrameLayout adsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the categories list layout; only its list, banner holder and toolbar are
        // looked up here.
        setContentView(R.layout.activity_categories);
        favRecyclerView = findViewById(R.id.cat_detail_rv);
        adsLayout = findViewById(R.id.ads_layout);
        mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(null);
        mToolBar.setTitle("Favorites");
        mToolBar.setNavigationIcon(R.drawable.ic_arrow);
        // The toolbar's back arrow acts the same as the system back.
        mToolBar.setNavigationOnClickListener(view -> onBackPressed());
        favRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        new MyAdaptiveBanner(this, adsLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded each time, so a fact unmarked in the detail screen leaves the list.
        Constants.favfactsList = DbManager.getInstance(getApplicationContext()).getFavFacts();
        // A new adapter is bound on every resume, over the list that was just reloaded, so rows
        // and tap positions always match.
        CatDetailAdapter adapter = new CatDetailAdapter(getApplicationContext(), Constants.favfactsList);
        adapter.setClickListener(this);
        favRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view, int pos, boolean isLongClick, int type) {
        // For fact rows, getCount holds the fact's id. For example, favouriting fact 6 and tapping
        // row 0 sets factId to 6. pos indexes the same favfactsList that onResume bound, so it
        // picks the tapped fact.
        Constants.factId = Constants.favfactsList.get(pos).getCount();
        Constants.factNumber = pos;
        // 2 is the source code this screen passes. The type and isLongClick arguments are ignored,
        // so every tap opens the detail screen.
        Constants.activityNumber = 2;
        startActivity(new Intent(this, FactsDetailActivity.class));
    }
}
