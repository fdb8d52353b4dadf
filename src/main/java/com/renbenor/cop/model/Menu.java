/*
 * Immutable menu entry holding a drawable resource id, a string resource id and a view id, all
 * fixed at construction.
 */
package com.renbenor.cop.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class Menu
{
    @DrawableRes
    private int type;
    
    @StringRes
    private int typeName;
    
    private int viewId;
    
    public Menu(int type, int typeName, int viewId)
    {
        this.type = type;
        this.typeName = typeName;
        this.viewId = viewId;
    }
    
    public int getType()
    {
        return type;
    }
    
    public int getTypeName()
    {
        return typeName;
    }
    
    public int getViewId()
    {
        return viewId;
    }
}
