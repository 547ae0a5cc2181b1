/*
 * A RecyclerView subclass whose three constructors only pass their arguments to the matching
 * RecyclerView constructors, adding no behaviour of its own.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LocalizableRecyclerView extends RecyclerView {

	public LocalizableRecyclerView(Context context)
	{
		super(context);
	}

	public LocalizableRecyclerView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LocalizableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

}
