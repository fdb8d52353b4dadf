/*
 * Row holder that shows a Menu's icon and label in the shared typeface.
 */
package com.renbenor.cop.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbenor.cop.R;
import com.renbenor.cop.model.Menu;

public class MenuViewHolder extends BaseViewHolder
{
    @BindView(R.id.type)
    ImageView type;
    
    @BindView(R.id.type_name)
    TextView type_name;
    
    public MenuViewHolder(View itemView)
    {
        super(itemView);
        // Must run before setTypeface, because type_name is null until bound.
        ButterKnife.bind(this, itemView);
        type_name.setTypeface(typeface);
    }
    
    public void bind(Menu info)
    {
        // Both values are resource ids. setText with an int looks up a string resource.
        type.setImageResource(info.getType());
        
        type_name.setText(info.getTypeName());
    }
}
