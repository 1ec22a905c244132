/*
 * Caches one row's three TextViews so RankAdapter looks them up once per inflated row.
 */
package com.yc.rank;

import android.widget.TextView;

public final class RankViewHolder {
  public TextView rankNum;
  public TextView nickname;
  public TextView bests;
  final Ranking ranking; 
  
  public RankViewHolder(Ranking ranking) {
	  this.ranking = ranking;
	}
	
}
