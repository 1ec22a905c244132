/*
 * Feeds a ListView from a list of RankItem objects, one row per item, with the row's 1-based
 * position shown as its rank. Rows are inflated from rank_listview_item once and recycled
 * afterwards. Each row's RankViewHolder is kept in the view tag, so later reuses skip the
 * findViewById lookups.
 */
package com.yc.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasanor.org.R;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter{
	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	final Ranking ranking; 
	
	public RankAdapter(Ranking ranking, ArrayList items){
		this.ranking = ranking;
		// The Ranking passed in also serves as the Context for the inflater, so Ranking is a
		// Context subclass.
		this.context = ranking;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	public RankItem getRankItem(int position) {  
		return (RankItem) items.get(position);  
	} 
	@Override
	public int getCount() {
		  // A null list shows an empty list rather than failing.
		  return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getRankItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RankViewHolder holder;
		if (view == null) {
			holder = new RankViewHolder(ranking);
			view = inflater.inflate(R.layout.rank_listview_item, null);
			holder.rankNum = (TextView) view.findViewById(R.id.txtRankNum);
			holder.nickname = (TextView) view.findViewById(R.id.txtNickname);
			holder.bests = (TextView) view.findViewById(R.id.txtBests);
			view.setTag(holder);
		} else {
			holder = (RankViewHolder) view.getTag();
		}
		holder.rankNum.setText(position+1+"");
		holder.nickname.setText(((RankItem) items.get(position)).nickname);
		holder.bests.setText(((RankItem) items.get(position)).bests);
		return view;
	}

	
}
