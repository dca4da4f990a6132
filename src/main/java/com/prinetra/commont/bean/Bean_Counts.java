/*
 * Holds 22 independent int counters in three groups, all-time, month and week, each read and
 * written through its own accessor pair with no arithmetic between them.
 */
package com.prinetra.commont.bean;

/**
 * 
 * 小说的各项统计数的 bean
 *
 */
public class Bean_Counts extends Base_Bean {
	/**
	 * Every counter starts at 0. The all-time, month and week values are set separately; nothing
	 * here makes all-time totals at least the month or week figures, or sums weeks into months.
	 */
	int allcomment=0;
	int allhits=0;
	int allorder=0;
	int allredpack=0;
	int allstore=0;
	int allsupport=0;
	int allyuepiao=0;
	int monthcomment=0;
	/**
	 * monthgengxin has no all-time or week counterpart, so the month group has eight counters
	 * while the other two have seven each.
	 */
	int monthgengxin=0;
	int monthhits=0;
	int monthorder=0;
	int monthredpack=0;
	int monthstore=0;
	int monthsupport=0;
	int monthyuepiao=0;
	int weekcomment=0;
	int weekhits=0;
	int weekorder=0;
	int weekredpack=0;
	int weekstore=0;
	int weeksupport=0;
	int weekyuepiao=0;
	
	
	/**
	 * Counters are int, so a value above 2147483647 cannot be held and has to be narrowed before
	 * it reaches a setter.
	 */
	public int getAllcomment() {
		return allcomment;
	}
	/**
	 * Setters store the value as given, so negative counts are accepted unchanged.
	 */
	public void setAllcomment(int allcomment) {
		this.allcomment = allcomment;
	}
	public int getAllhits() {
		return allhits;
	}
	public void setAllhits(int allhits) {
		this.allhits = allhits;
	}
	public int getAllorder() {
		return allorder;
	}
	public void setAllorder(int allorder) {
		this.allorder = allorder;
	}
	public int getAllredpack() {
		return allredpack;
	}
	public void setAllredpack(int allredpack) {
		this.allredpack = allredpack;
	}
	public int getAllstore() {
		return allstore;
	}
	public void setAllstore(int allstore) {
		this.allstore = allstore;
	}
	public int getAllsupport() {
		return allsupport;
	}
	public void setAllsupport(int allsupport) {
		this.allsupport = allsupport;
	}
	public int getAllyuepiao() {
		return allyuepiao;
	}
	public void setAllyuepiao(int allyuepiao) {
		this.allyuepiao = allyuepiao;
	}
	public int getMonthcomment() {
		return monthcomment;
	}
	public void setMonthcomment(int monthcomment) {
		this.monthcomment = monthcomment;
	}
	public int getMonthgengxin() {
		return monthgengxin;
	}
	public void setMonthgengxin(int monthgengxin) {
		this.monthgengxin = monthgengxin;
	}
	public int getMonthhits() {
		return monthhits;
	}
	public void setMonthhits(int monthhits) {
		this.monthhits = monthhits;
	}
	public int getMonthorder() {
		return monthorder;
	}
	public void setMonthorder(int monthorder) {
		this.monthorder = monthorder;
	}
	public int getMonthredpack() {
		return monthredpack;
	}
	public void setMonthredpack(int monthredpack) {
		this.monthredpack = monthredpack;
	}
	public int getMonthstore() {
		return monthstore;
	}
	public void setMonthstore(int monthstore) {
		this.monthstore = monthstore;
	}
	public int getMonthsupport() {
		return monthsupport;
	}
	public void setMonthsupport(int monthsupport) {
		this.monthsupport = monthsupport;
	}
	public int getMonthyuepiao() {
		return monthyuepiao;
	}
	public void setMonthyuepiao(int monthyuepiao) {
		this.monthyuepiao = monthyuepiao;
	}
	/**
	 * The week accessors mirror the all-time group field for field; a value set here does not
	 * change the matching month or all-time counter.
	 */
	public int getWeekcomment() {
		return weekcomment;
	}
	public void setWeekcomment(int weekcomment) {
		this.weekcomment = weekcomment;
	}
	public int getWeekhits() {
		return weekhits;
	}
	public void setWeekhits(int weekhits) {
		this.weekhits = weekhits;
	}
	public int getWeekorder() {
		return weekorder;
	}
	public void setWeekorder(int weekorder) {
		this.weekorder = weekorder;
	}
	public int getWeekredpack() {
		return weekredpack;
	}
	public void setWeekredpack(int weekredpack) {
		this.weekredpack = weekredpack;
	}
	public int getWeekstore() {
		return weekstore;
	}
	public void setWeekstore(int weekstore) {
		this.weekstore = weekstore;
	}
	public int getWeeksupport() {
		return weeksupport;
	}
	public void setWeeksupport(int weeksupport) {
		this.weeksupport = weeksupport;
	}
	public int getWeekyuepiao() {
		return weekyuepiao;
	}
	public void setWeekyuepiao(int weekyuepiao) {
		this.weekyuepiao = weekyuepiao;
	}

}
