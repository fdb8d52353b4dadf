/*
 * Base holder that loads the ProximaNova font for subclasses to apply to their text.
 */
package com.renbenor.cop.viewHolder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder
{
    protected Typeface typeface;
    
    public BaseViewHolder(View itemView)
    {
        super(itemView);
        
        // Loaded once per holder from assets. A missing file throws here.
        typeface = Typeface.createFromAsset(itemView.getResources().getAssets(), "ProximaNova-Regular.otf");
    }
}
