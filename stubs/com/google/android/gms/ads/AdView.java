// Stand-in for the Google Mobile Ads SDK's banner AdView (play-services-ads, not rebuilt here): a
// plain placeholder bar that says "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * This requests nothing, unlike the SDK; it only shows the text.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
