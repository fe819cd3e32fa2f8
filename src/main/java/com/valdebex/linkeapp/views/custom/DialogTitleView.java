/*
 * A dialog header view: a title and two optional buttons inflated from a layout, all three hidden
 * until text is given to them. Clicks on both buttons go to this view's onClick, which picks the
 * left or right listener by view id and skips the call if none is registered. The remove methods
 * clear text and listener, while the hidden and show methods only toggle visibility and keep the
 * listener. The context field is stored by the three-argument constructor and later read to
 * convert the right button's height and to load its icon.
 */
package com.valdebex.linkeapp.views.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.util.DensityUtil;

public class DialogTitleView extends FrameLayout implements View.OnClickListener {

	private TextView mTitle;
	private Button mLeftBtn;
	private Button mRightBtn;

	private OnLeftButtonClickListener mOnLeftButtonClickListener;

	private OnRightButtonClickListener mOnRightButtonClickListener;
	/**
	 * Stored by the three-argument constructor, which every other constructor chains to, before
	 * any setter can run.
	 */
	private Context context;

	public void setLeftButton(String text,
			OnLeftButtonClickListener onLeftButtonClickListener) {
		mLeftBtn.setText(text);
		mLeftBtn.setVisibility(Button.VISIBLE);
		mOnLeftButtonClickListener = onLeftButtonClickListener;
	}

	public void setLeftButton(int  stringID,
			OnLeftButtonClickListener onLeftButtonClickListener) {
		mLeftBtn.setText(stringID);
		mLeftBtn.setVisibility(Button.VISIBLE);
		mOnLeftButtonClickListener = onLeftButtonClickListener;
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space in the layout, so the title does not
	 * shift when a button is removed.
	 */
	public void removeLeftButton() {
		mLeftBtn.setText("");
		mLeftBtn.setVisibility(Button.INVISIBLE);
		mOnLeftButtonClickListener = null;
	}

	/**
	 * Only visibility changes; the listener stays registered, so showLeftButton brings back a
	 * working button.
	 */
	public void hiddenLeftButton() {
		mLeftBtn.setVisibility(Button.INVISIBLE);
	}

	public void showLeftButton() {
		mLeftBtn.setVisibility(Button.VISIBLE);
	}

	public void setRightButton(String text,
			OnRightButtonClickListener onRightButtonClickListener) {
		mRightBtn.setText(text);
		// Both text-only overloads reset the background to the selector and fix the height at 40dp
		// converted to pixels through DensityUtil.
		mRightBtn.setBackgroundResource(R.drawable.titleview_button_selector);
		mRightBtn.setHeight(DensityUtil.dip2px(context, 40.0F));
		mRightBtn.setVisibility(Button.VISIBLE);
		mOnRightButtonClickListener = onRightButtonClickListener;
	}
	public void setRightButton(int  stringID,
			OnRightButtonClickListener onRightButtonClickListener) {
		mRightBtn.setText(stringID);
		mRightBtn.setBackgroundResource(R.drawable.titleview_button_selector);
		mRightBtn.setHeight(DensityUtil.dip2px(context, 40.0F));
		mRightBtn.setVisibility(Button.VISIBLE);
		mOnRightButtonClickListener = onRightButtonClickListener;
	}
	/**
	 * This overload uses the caller's background resource and does not touch the height, so the
	 * button keeps whatever height it had before.
	 */
	public void setRightButton(String text, int resid,
			OnRightButtonClickListener onRightButtonClickListener) {
		mRightBtn.setBackgroundResource(resid);
		mRightBtn.setText(text);
		mRightBtn.setVisibility(Button.VISIBLE);
		mOnRightButtonClickListener = onRightButtonClickListener;
	}

	public void removeRightButton() {
		mRightBtn.setText("");
		mRightBtn.setVisibility(Button.INVISIBLE);
		mOnRightButtonClickListener = null;
	}

	public void hiddenRightButton() {
		mRightBtn.setVisibility(Button.INVISIBLE);
	}

	public void showRightButton() {
		mRightBtn.setVisibility(Button.VISIBLE);
	}

	/**
	 * Chains to the three-argument constructor, which does the inflation and stores the context.
	 */
	public DialogTitleView(Context context) {
		this(context, null);
		this.context = context;
	}

	public DialogTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public DialogTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the layout's views become children of this FrameLayout, so the
		// findViewById calls below search them.
		inflater.inflate(R.layout.dialog_title_view, this, true);
		mLeftBtn = (Button) findViewById(R.id.left_btn);
		mLeftBtn.setVisibility(Button.INVISIBLE);
		// Both buttons share this view as their click listener; onClick tells them apart by id.
		mLeftBtn.setOnClickListener(this);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mRightBtn.setVisibility(Button.INVISIBLE);
		mRightBtn.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.title_text);
		// The title stays hidden until setTitle makes it visible.
		mTitle.setVisibility(TextView.INVISIBLE);
	}

	public void setTitle(String title) {
		mTitle.setVisibility(TextView.VISIBLE);
		mTitle.setText(title);
	}

	public void setTitle(int stringID) {
		mTitle.setVisibility(TextView.VISIBLE);
		mTitle.setText(stringID);
	}

	/**
	 * Only the text changes; visibility and listener stay as they were, so the button shows only
	 * after setRightButton or showRightButton.
	 */
	public void setRightText(String text) {
		mRightBtn.setText(text);
	}

	public void setRightIco(int res) {
		Drawable im = context.getResources().getDrawable(res);
		// Bounds are left 5, top 0, right minimum width, bottom minimum height; a 24px-wide icon
		// is drawn 19px wide, starting 5px in. setCompoundDrawables uses these bounds as given, so
		// they must be set first.
		im.setBounds(5, 0, im.getMinimumWidth(), im.getMinimumHeight());
		mRightBtn.setCompoundDrawables(null, null, im, null);
	}

	public void setLeftText(String text) {
		// The button is shown but no listener is set, so a listener from an earlier setLeftButton
		// still applies and otherwise clicks do nothing.
		mLeftBtn.setBackgroundResource(R.color.color_hei_8);
		mLeftBtn.setVisibility(Button.VISIBLE);
		mLeftBtn.setText(text);
	}

	public interface OnLeftButtonClickListener {
		void onClick(View v);
	}

	public interface OnRightButtonClickListener {
		void onClick(View v);
	}

	@Override
	public void onClick(View v) {
		// The null checks cover buttons made visible by showLeftButton, showRightButton or
		// setLeftText without a listener.
		switch (v.getId()) {
		case R.id.left_btn:
			if (mOnLeftButtonClickListener != null) {
				mOnLeftButtonClickListener.onClick(v);
			}
			break;
		case R.id.right_btn:
			if (mOnRightButtonClickListener != null) {
				mOnRightButtonClickListener.onClick(v);
			}
			break;
		default:
			break;
		}
	}
}
