/*
 * Product image view that keeps XImageView's rounded corners (radius 12) and paints at most one
 * promotion badge at its top-left corner. Callers pass either tag codes or a goods map; both paths
 * fill bitmapTag, an insertion-ordered map from code to decoded drawable, which the drawTag
 * override reads when painting. The map is rebuilt on each setGoodsTag call, so an earlier badge
 * is dropped when a new one is set.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 *商品图片
 */
public class GoodsImageView extends XImageView {
    private Paint paint;
    /**
     * Badge size in design units; drawTag scales 82 by 32 through AutoUtils for the screen,
     * whatever the bitmap's own size.
     */
    private int tabWidth = 82;
    private int tabHeight = 32;
    private LinkedHashMap<Integer,Bitmap> bitmapTag;
    /**
     * Caps how many badges drawTag paints; with 1 only the first entry of bitmapTag is drawn.
     */
    private int MAX_TAG_SIZE=1;
    public GoodsImageView(Context context) {
        this(context, null);
    }

    public GoodsImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GoodsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCornerRadius(12);
    }

    public void setGoodsTag(Integer... is){
        bitmapTag=new LinkedHashMap<Integer,Bitmap>(5);
        //1  杀        sec
        //2  预       pre
        //3  火 hot
        //4  新           new
        //5  促           sale
        bitmapTag.clear();
        // Codes outside 1 to 5 fall to default and add nothing; argument order sets the map's, and
        // so the draw, order.
        for (Integer t:is) {
            // Skipping null avoids unboxing null in the switch, which would throw; the map
            // overload passes null when no flag is set.
            if(t==null){
                continue;
            }

            switch (t){
                default:
                    break;
                case 1:
                    addBitmap(1,R.drawable.ic_goods_tag_seckill);
                    break;
                case 2:
                    addBitmap(2,R.drawable.ic_goods_tag_presell);
                    break;
                case 3:
                    addBitmap(3,R.drawable.ic_goods_tag_hot);
                    break;
                case 4:
                    addBitmap(4,R.drawable.ic_goods_tag_new);
                    break;
                case 5:
                    addBitmap(5,R.drawable.ic_goods_tag_flash);
                    break;
            }
        }


    }
    public void setGoodsTag(Map<String, Object> m){
        // Capacity 1 makes every offer after the first successful one fail, so the first set flag
        // in the order is_hot, is_new, flashsale, second_kill wins. For example is_new=1 and
        // flashsale=1 yields code 4 only.
        ArrayBlockingQueue<Integer> queue=new ArrayBlockingQueue<Integer>(1);

        if(BZValue.intValue(m.get("is_hot"))==1){
            queue.offer(3);
        }
        if(BZValue.intValue(m.get("is_new"))==1){
            queue.offer(4);
        }
        if(BZValue.intValue(m.get("flashsale"))==1){
            queue.offer(5);
        }        if(BZValue.intValue(m.get("second_kill"))==1){
            queue.offer(1);
        }
// poll returns null on an empty queue, leaving bitmapTag empty so no badge is drawn.
setGoodsTag(new Integer[]{queue.poll(),});
    }
    private void addBitmap(int i,int res){

        Bitmap image = BitmapFactory.decodeResource(getResources(), res);
        // Passing the same code twice overwrites a single entry.
        bitmapTag.put(i,image);

    }
    @Override
    protected void drawTag(Canvas canvas, Paint paint) {//绘制画布
        // Null until setGoodsTag is first called, so a plain image draws no badge.
        if(bitmapTag!=null){
            int index=0;
            Bitmap image;
            for (Integer key : bitmapTag.keySet()) {
                if(index<MAX_TAG_SIZE){
                    image=bitmapTag.get(key);
                    if(image!=null){
                        // Badges would sit side by side by source width; with MAX_TAG_SIZE 1,
                        // index stays 0 and left is 0.
                        int left=image.getWidth()*index;
                        // The source rect is the whole bitmap; the destination starts at the top
                        // edge and is stretched to the scaled tab size.
                        canvas.drawBitmap(image,new Rect(0,0,  image.getWidth(),  image.getHeight()),
                                new Rect(left, 0, left+AutoUtils.getPercentWidthSize(tabWidth), AutoUtils.getPercentHeightSize(tabHeight)), new Paint());
                        index++;
                    }

                }else{
                    break;
                }
            }
        }
    }
}
