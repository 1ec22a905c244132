/*
 * Two display strings that RankAdapter writes into one list row.
 */
package com.yc.rank;

class RankItem{
	public String nickname;
	public String bests;
}
