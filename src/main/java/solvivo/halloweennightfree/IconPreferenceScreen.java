/*
 * A preference row that shows an icon to the left of the standard preference view and, when a url
 * attribute is set, opens that address on click instead of a dialog. The two-argument constructor
 * reads the icon and url attributes with no namespace, while the three-argument one reads neither,
 * so both stay unset there. onCreateView wraps the base view in a centred layout with an image
 * slot, loads the icon and registers the click listener. onBindView then puts the icon into that
 * slot.
 */
package solvivo.halloweennightfree;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconPreferenceScreen extends DialogPreference implements
Preference.OnPreferenceClickListener
{
	Context mContext;
	ImageView mImageView;
	private Drawable mIcon;
	int mIconResId = -1;
	String mUrl;

	public IconPreferenceScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		// A value of -1 means no icon resource, and onCreateView checks for it before loading.
		mIconResId = attrs.getAttributeResourceValue(null, "icon", -1);
		mUrl = attrs.getAttributeValue(null, "url");
	}

	public IconPreferenceScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;

	}

	@Override
	public View onCreateView(ViewGroup parent)
	{
		View org_layout;
		org_layout = super.onCreateView(parent);

		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);

		mImageView = new ImageView(mContext);
		LinearLayout.LayoutParams layoutParams;
		// The 60 by 60 size is in raw pixels, not density-scaled.
		layoutParams = new LinearLayout.LayoutParams(60, 60);
		layoutParams.setMargins(10, 10, 0, 10);

		layout.addView(mImageView, layoutParams);
		layout.addView(org_layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// The icon is loaded here but shown only when onBindView runs.
		if (mIconResId != -1)
		{
			mIcon = mContext.getResources().getDrawable(mIconResId);
		}
		if (mUrl != null)
		{
			setOnPreferenceClickListener(this);
		}

		return layout;
	}

	@Override
	public void onClick()
	{

		// Intentionally empty: the dialog is never shown

	}

	@Override
	public void onBindView(View view)
	{
		super.onBindView(view);

		// mImageView exists only after onCreateView, and mIcon may never have been set, so both
		// are checked.
		if (mImageView != null && mIcon != null)
		{
			mImageView.setImageDrawable(mIcon);
		}
	}

	@Override
	public void setIcon(int icon)
	{
		mIcon = mContext.getResources().getDrawable(icon);
		notifyChanged();
	}

	@Override
	public void setIcon(Drawable icon)
	{
		// notifyChanged runs only on a real change, tested with equals; passing null when the icon
		// is already null does nothing.
		if ((icon == null && mIcon != null) || (icon != null && !icon.equals(mIcon)))
		{
			mIcon = icon;

			notifyChanged();
		}
	}

	@Override
	public Drawable getIcon()
	{
		return mIcon;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{

		boolean result;

		if (mUrl == null)
		{
			result = false;
		}
		else
		{
			Uri uri = Uri.parse(mUrl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// Returning true marks the click as handled, so the empty onClick is not reached.
			mContext.startActivity(it);
			result = true;
		}

		return result;
	}
}
