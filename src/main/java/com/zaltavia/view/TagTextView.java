/*
 * Builds text in which a list of label strings is drawn as pictures in front of the main text.
 * Each setter joins the labels and the text into one string and inflates a small layout for each
 * label. It renders that layout to a bitmap with measureToBitmap and covers the label's characters
 * with an image span, placed at the offset textLengthBefore computes. The two public setters
 * differ only in the layout they inflate, and both replace the whole text and set vertical
 * centering.
 */
package com.zaltavia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class TagTextView extends AppCompatTextView {

    /**
     * Kept from the constructor so the setters can inflate the label layouts.
     */
    private Context context;
    
    private StringBuffer contentBuffer;

    private View tagLayout;
    
    /**
     * Holds the label view from the most recent inflation; the setters read its size right after
     * the layout pass in measureToBitmap.
     */
    private TextView tagView;
    
    public TagTextView(Context context){
        
        super(context);
        
        this.context = context;
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        
        super(context, attrs, defStyleAttr);  
        
        this.context = context;
    }


    // Measures and lays out a detached view, then returns its drawing cache
    private static Bitmap measureToBitmap(View child) {

        // Unspecified specs let the view take its natural size. Laying it out at the origin then
        // sets getWidth and getHeight on it and its children, which the setters use as the
        // drawable bounds.
        child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        child.buildDrawingCache();
        Bitmap b = child.getDrawingCache();

        return b;
    }
    
    /**
     * Returns the offset at which label number position begins in the joined string: the summed
     * lengths of all earlier labels, so position 0 gives 0.
     */
    private int textLengthBefore(List<String> labels,int position){
        
        int length = 0;
        
        for (int i = 0; i < position; i++) {
            
            length = length + labels.get(i).length();
        }
        
        return length;
        
    }
    
    // Prepends the labels to the text and draws each label as an image span
    public void setTags(String newString,List<String> labels){
        
        // Labels come first, in list order, so label i's characters end right where label i+1
        // begins; for labels Hot and New with text abc the buffer is HotNewabc.
        contentBuffer = new StringBuffer();

        for (String label : labels) {
            contentBuffer.append(label);
        }

        contentBuffer.append(newString);
        
        SpannableString spanString = new SpannableString(contentBuffer);

        for (int i=0;i<labels.size();i++){

            String label = labels.get(i);

            // A fresh layout for each label, so each bitmap shows only that label's text.
            View layout = LayoutInflater.from(context).inflate(R.layout.tag_textview,null);

            tagView = (TextView)layout.findViewById(R.id.tv_tag);

            tagView.setText(label);

            Bitmap bitmap = measureToBitmap(layout);

            Drawable drawable = new BitmapDrawable(bitmap);

            drawable.setBounds(0,0,tagView.getWidth(),tagView.getHeight());

            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

            // Tracing Hot, New: label 1 starts at 3 and ends at 6, so the span covers New and
            // leaves abc as plain text.
            int start = textLengthBefore(labels, i);

            int end = start + label.length();

            Log.e("tag", "the start is"+start+"the end is"+end);

            // Exclusive ends keep text inserted next to a label out of its image span.
            spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        
        this.setText(spanString);

        this.setGravity( Gravity.CENTER_VERTICAL);
    }
    
    /**
     * Same steps as setTags but with the tag_textview_img layout; with an empty list no spans are
     * set and the view shows newString alone.
     */
    public void setImageTags(String newString, List<String> labels){
        
        contentBuffer = new StringBuffer();

        for (String label : labels) {
            contentBuffer.append(label);
        }

        contentBuffer.append(newString);
        
        SpannableString spanString = new SpannableString(contentBuffer);

        for (int i=0;i<labels.size();i++){

            String label = labels.get(i);

            View layout = LayoutInflater.from(context).inflate(R.layout.tag_textview_img,null);

            tagView = (TextView)layout.findViewById(R.id.tv_tag);

            tagView.setText(label);

            Bitmap bitmap = measureToBitmap(layout);

            Drawable drawable = new BitmapDrawable(bitmap);

            drawable.setBounds(0,0,tagView.getWidth(),tagView.getHeight());

            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

            int start = textLengthBefore(labels, i);

            int end = start + label.length();

            Log.e("tag", "the start is"+start+"the end is"+end);

            spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        this.setText(spanString);

        this.setGravity( Gravity.CENTER_VERTICAL);
    }
    
}
