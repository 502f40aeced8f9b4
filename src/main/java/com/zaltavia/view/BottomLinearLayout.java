/*
 * Builds a horizontal bottom tab bar from three parallel arrays given to setData: normal icons,
 * selected icons and labels. createItems makes one equal-weight vertical cell per index with an
 * icon and a label, records them in imageViews and textViews in index order, and selects index 0.
 * Tapping a cell calls setSelectorPosition, which resets every label and icon to its normal colour
 * and resource, highlights the tapped one, then passes the view and index to the listener. Colours
 * and icon size come from styled attributes read once in the constructor.
 */
package com.zaltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.text.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomLinearLayout extends LinearLayout {
    private OnClickBottomListener onClickBottomListener;
    private int defaultTextColor;
    private int selectorTextColor;
    private float defaultIconSize;
    private int[] iconResIds;
    private String[] labels;
    private int[] selectedIconResIds;
    private List<ImageView> imageViews = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();

    public BottomLinearLayout(Context context) {
        this(context, null);
    }

    public BottomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomLinearLayout);
        //获取值
        defaultTextColor = typedArray.getColor(R.styleable.BottomLinearLayout_defaultTextColor, Color.parseColor("#535353"));
        selectorTextColor = typedArray.getColor(R.styleable.BottomLinearLayout_selectorTextColor, Color.parseColor("#121212"));
        // Falls back to 40 dp converted to pixels; the value is later cast to int for the icon's
        // width and height.
        defaultIconSize = typedArray.getDimension(R.styleable.BottomLinearLayout_defaultIconSize, DensityUtils.dp2px(40.0F));
        typedArray.recycle();
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(HORIZONTAL);
    }

    private View createItemView(int icon, String label) {
        LinearLayout linearLayout=new LinearLayout(getContext());
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes all cells share the bar's width equally.
        LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight=1;
        linearLayoutParams.gravity=Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParams);
        ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the width and height, both set to defaultIconSize, are used from these params.
        layoutParams.width = (int) defaultIconSize;
        layoutParams.height = (int) defaultIconSize;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(icon);
        linearLayout.addView(imageView);

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(label);
        textView.setTextColor(defaultTextColor);
        // setTextSize(float) takes the value in sp.
        textView.setTextSize(14);
        linearLayout.addView(textView);

        imageViews.add(imageView);
        textViews.add(textView);
        return linearLayout;
    }

    private void createItems() {
        // Mismatched lengths leave the current cells in place, though setData has already stored
        // the new arrays.
        if (iconResIds.length != labels.length || iconResIds.length != selectedIconResIds.length) {
            return;
        }
        int itemCount = iconResIds.length;
        // Clears the views and both lists together so list indexes match cell order.
        removeAllViews();
        imageViews.clear();
        textViews.clear();
        for (int i = 0; i < itemCount; i++) {
            View view = createItemView(iconResIds[i], labels[i]);
            addView(view);
            // Runs right after the first cell is added, when the lists hold one entry, so that
            // cell is marked selected; later cells start with the default colour and icon.
            if (i == 0) {
                setSelectorPosition(0);
            }
            // Copied into a final local for the click listener to capture.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectorPosition(index);
                    if (onClickBottomListener != null) {
                        onClickBottomListener.clickView(v, index);
                    }
                }
            });
        }
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    private void updateTextColors(int similar) {
        // A position not below the number of labels is ignored; before setData the lists are
        // empty, so nothing happens.
        if (textViews.size() > similar) {
            for (int i = 0; i < textViews.size(); i++) {
                TextView textView = textViews.get(i);
                textView.setTextColor(defaultTextColor);
            }
            textViews.get(similar).setTextColor(selectorTextColor);
        }
    }

    private void updateIcons(int[] defaultResIds, int[] selectedIds, int similar) {
        if (imageViews.size() > similar) {
            for (int i = 0; i < imageViews.size(); i++) {
                // Indexes defaultResIds by view position, which holds because createItems only
                // builds cells when all three arrays have the same length.
                imageViews.get(i).setImageResource(defaultResIds[i]);
            }
            imageViews.get(similar).setImageResource(selectedIds[similar]);
        }
    }

    public void setData(int[] iconResIds, int[] selectedIconResIds, String[] labels) {
        // Any null array makes the call a no-op and keeps the previous data.
        if (iconResIds == null || labels == null || selectedIconResIds == null) {
            return;
        }
        this.iconResIds = iconResIds;
        this.selectedIconResIds = selectedIconResIds;
        this.labels = labels;
        createItems();
    }

    public void setSelectorPosition(int position) {
        updateTextColors(position);
        updateIcons(iconResIds, selectedIconResIds, position);
    }

    public interface OnClickBottomListener {
        void clickView(View view, int index);
    }
}
