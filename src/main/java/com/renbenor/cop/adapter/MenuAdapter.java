/*
 * Feeds a list of Menu models to a RecyclerView. It inflates one menu_item row per holder and has
 * the holder bind the model at each position.
 */
package com.renbenor.cop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renbenor.cop.R;
import com.renbenor.cop.model.Menu;
import com.renbenor.cop.viewHolder.MenuViewHolder;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder>
{
    private ArrayList<Menu> models;
    
    public MenuAdapter(ArrayList<Menu> models)
    {
        // The caller's list itself is kept, so later changes to it show up once the RecyclerView
        // is told to refresh.
        this.models = models;
    }
    
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing parent supplies layout params, and false leaves attaching the row to the
        // RecyclerView.
        return new MenuViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false));
    }
    
    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position)
    {
        holder.bind(models.get(position));
    }
    
    @Override
    public int getItemCount()
    {
        return models.size();
    }
}
