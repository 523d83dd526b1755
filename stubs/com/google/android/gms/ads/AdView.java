// Stand-in for the Google Mobile Ads SDK's banner view: it loads on the main looper and draws a
// plain placeholder, a solid bar with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
    AdSize adSize;
    String adUnitId;
    AdListener listener=new AdListener() {};
    final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize size) { adSize=size; }
    public void setAdUnitId(String id) { adUnitId=id; }
    public void setAdListener(AdListener l) { listener=l; }
    public void loadAd(AdRequest request) { MobileAds.load(adUnitId,listener); }
    // The placeholder has no network work to pause, resume or free
    public void pause() {}
    public void resume() {}
    public void destroy() {}

    @Override protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),adSize.getHeightInPixels(getContext()));
    }
    @Override protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(21,101,192));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight()*0.6f);
        canvas.drawText("Ad",getWidth()/2f,getHeight()*0.75f,paint);
    }
}
