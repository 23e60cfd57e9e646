/* Stand-in for the InMobi ad SDK: a banner view that layouts hold; it serves no ad, so it stays empty. */
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InMobiBanner extends View {
    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load() {
    }
}
