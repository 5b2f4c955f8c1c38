// Stand-in for the Google+ +1 button: a plain button that keeps the URL and request code it is initialised with.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button
{
	public String url;
	public int requestCode;

	public PlusOneButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void initialize(String url, int requestCode)
	{
		this.url = url;
		this.requestCode = requestCode;
	}
}
