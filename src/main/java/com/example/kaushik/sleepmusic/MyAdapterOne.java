/*
 * Binds each title and image to a card in the grid. On a tap it opens PlayActivity with the tapped
 * position and all three arrays, then shows MainActivity's interstitial ad if one has loaded. The
 * adapter keeps the caller's arrays and indexes them with the binding position.
 */
package com.example.kaushik.sleepmusic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Provide views to RecyclerView with data from mDataSet.
 */
public class MyAdapterOne extends RecyclerView.Adapter<MyAdapterOne.MyViewHolder> {
    private String[] mDataset;
    private int[] dImg;
    private int[] music;
    private final Context context;
    public static FrameLayout frameLayoutl;
    public static ImageView imageView;
    public MyAdapterOne(Context context, String[] myDataset, int[] dImg, int[] music) {
        this.context=context;
        mDataset = myDataset;
        this.dImg=dImg;
        this.music=music;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);

        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // position indexes both arrays, so dImg must be at least as long as mDataset, whose length
        // sets the item count.
        holder.textView.setText(mDataset[position]);
        holder.imageView.setImageResource(dImg[position]);

        // A fresh listener is set on every bind, so a recycled card always opens the position it
        // currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")

            @Override
            public void onClick(View view) {


                String currentValue = mDataset[position];
                Log.d("CardView", "CardView Clicked: " + currentValue);
                Intent intent=new Intent(context,PlayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole arrays travel in the intent; PlayActivity picks out the entries at
                // POSITION itself.
                intent.putExtra("POSITION",position);
                intent.putExtra("IMAGE",dImg);
                intent.putExtra("MUSIC",music);
                intent.putExtra("NAME",mDataset);
                context.startActivity(intent);

                // When no ad has loaded yet, the tap only opens the player.
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                }

            }
        });
    }
    @Override
    public int getItemCount() {
        return mDataset.length;
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TextView textView;
        /**
         * Views are looked up once per inflated card and reused by every later bind.
         */
        public MyViewHolder(View v) {
            super(v);
            frameLayoutl = (FrameLayout)v.findViewById(R.id.fl);

            imageView = (ImageView)v.findViewById(R.id.iv1);

            imageView = (ImageView) v.findViewById(R.id.card_view_image);
            textView = (TextView)v.findViewById(R.id.card_view_image_title);
        }
    }

}
