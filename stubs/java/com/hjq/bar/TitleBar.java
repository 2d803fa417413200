/*
 * Stand-in for the TitleBar library, which no registry serves: a bar with a back button on the
 * left, a title in the middle and an optional text on the right, set from the layout
 * (app:title, app:rightTitle).
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
  private OnTitleBarListener listener;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
    addText("返回", Gravity.START).setOnClickListener(v -> {
      if (listener != null) listener.onLeftClick(this);
    });
    addText(array.getString(R.styleable.TitleBar_title), Gravity.CENTER).setOnClickListener(v -> {
      if (listener != null) listener.onTitleClick(this);
    });
    TextView right = addText(array.getString(R.styleable.TitleBar_rightTitle), Gravity.END);
    right.setVisibility(TextUtils.isEmpty(right.getText()) ? View.GONE : View.VISIBLE);
    right.setOnClickListener(v -> {
      if (listener != null) listener.onRightClick(this);
    });
    array.recycle();
  }

  private TextView addText(CharSequence text, int gravity) {
    TextView view = new TextView(getContext());
    view.setText(text);
    view.setTextSize(16);
    view.setGravity(Gravity.CENTER);
    int padding = (int) (12 * getResources().getDisplayMetrics().density);
    view.setPadding(padding, 0, padding, 0);
    addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
        gravity | Gravity.CENTER_VERTICAL));
    return view;
  }

  public void setOnTitleBarListener(OnTitleBarListener listener) {
    this.listener = listener;
  }
}
