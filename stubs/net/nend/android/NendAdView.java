package net.nend.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: a placeholder showing the word "AD". Without the ad server it cannot
 * learn a spot's registered size, so every spot shows at the banner size, 320x50 dp. loadAd() loads it anew
 * (counted in {@link #loads}) and redraws it; nothing goes over the network.
 */
public class NendAdView extends View {
    public final int spotId;
    public final String apiKey;
    public int loads;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * With adjustSize true, the nend SDK's banner scales up to the screen width, while this stub
     * ignores adjustSize and always measures 320x50 dp.
     */
    public NendAdView(Context context, int spotId, String apiKey, boolean adjustSize) {
        super(context);
        this.spotId = spotId;
        this.apiKey = apiKey;
        setBackgroundColor(Color.LTGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * getResources().getDisplayMetrics().density);
    }

    public void loadAd() {
        loads++;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(320 * density), widthSpec), resolveSize(Math.round(50 * density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText("AD", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
