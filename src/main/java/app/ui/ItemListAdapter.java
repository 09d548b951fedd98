/*
 * Base RecyclerView adapter whose subclasses share an initially empty ObjectList.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.common.entity.ObjectList;

public abstract class ItemListAdapter extends RecyclerView.Adapter
{
   protected ObjectList entities = new ObjectList();
}
