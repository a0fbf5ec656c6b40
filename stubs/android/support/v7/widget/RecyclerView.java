package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for the support library's RecyclerView: a scrolling vertical list that creates a view
 * holder per visible row through its Adapter, reuses it as rows scroll, and binds each item to it.
 */
public class RecyclerView extends ListView
{
	public RecyclerView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Rows are laid out top to bottom, the one layout this stand-in has. */
	public void setLayoutManager(final LinearLayoutManager layoutManager)
	{
	}

	public <VH extends ViewHolder> void setAdapter(final Adapter<VH> adapter)
	{
		super.setAdapter(new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return adapter.getItemCount();
			}

			@Override
			public Object getItem(final int position)
			{
				return position;
			}

			@Override
			public long getItemId(final int position)
			{
				return position;
			}

			@Override
			@SuppressWarnings("unchecked")
			public View getView(final int position, final View convertView, final ViewGroup parent)
			{
				final VH holder = convertView == null ? adapter.onCreateViewHolder(parent, 0) : (VH) convertView.getTag();
				holder.itemView.setTag(holder);
				adapter.onBindViewHolder(holder, position);
				return holder.itemView;
			}
		});
	}

	public abstract static class Adapter<VH extends ViewHolder>
	{
		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();
	}

	public abstract static class ViewHolder
	{
		public final View itemView;

		public ViewHolder(final View itemView)
		{
			this.itemView = itemView;
		}
	}
}
