/*
 * Serializable record of a monthly subscription's status. It holds boolean flags, int codes for
 * contract state, VIP flag and charge result, price and message strings, and two string arrays.
 * Every String field starts as an empty string, so its getter returns "" rather than null until
 * set. The arrays stay null until set, ints start at 0 and booleans at false. The accessors read
 * or write the package-private fields directly, with no checks.
 */
package com.prinetra.commont.bean;

import java.io.Serializable;

/**
 * 包月开通状态
 * **/

public class BaoyueStatus  implements Serializable{
	/**
	 * 是否开通包月
	 */
	boolean Open ;
	
	 /**
	  * Numeric contract state; no meaning is defined for its values here, and it defaults to 0.
	  */
	 int ContractState;
	/**
	 * 解约说明
	 */
	String[] ContractDelRemark ;
	/**
	 * 包月第一次扣费价格
	 */
	String ContractMonthFirstPrice  ="";
	/**
	 * 包月交费说明
	 */
	 String ContractMonthMessage  = "";
	/**
	 * 包月标准价
	 */
	 String ContractMonthNomalPrice  ="";
	/**
	 * 年度合约价
	 */
	 int ContractYearPrice;
	/**
	 * 交费年度说明
	 *
	 */
	 String ContractYearMessage  = "";
	/**
	 * 签约状态描述
	 */
	String ContractStateMessage = "";
	/**
	 * Contract time is kept as an unparsed string and defaults to empty.
	 */
	String ContractTime = "";
	/**
	 * 是否是首次签约
	 */
	boolean FirstContract;
	/**
	 * 最后确认时间
	 */
	String LastConfirmDatetime ="";
	/**
	 * Remark lines; null until setRemark is called, unlike the string fields, which default to
	 * empty.
	 */
	String [] Remark ;
	/***
	 * VIP状态
	 */
	int  VipFlag;
	/***
	 * 签约活动经行中
	 */
	boolean ActivityOpen ;
	/**
	 * 充值结果
	 */
	int ChargeResult;
	
	public int getChargeResult() {
		return ChargeResult;
	}

	/**
	 * Returns the stored array itself, so changes to its elements show up in this object;
	 * getRemark works the same way.
	 */
	public String[] getContractDelRemark() {
		return ContractDelRemark;
	}

	public String getContractMonthFirstPrice() {
		return ContractMonthFirstPrice;
	}

	public String getContractMonthMessage() {
		return ContractMonthMessage;
	}

	public String getContractMonthNomalPrice() {
		return ContractMonthNomalPrice;
	}

	public int getContractState() {
		return ContractState;
	}

	public String getContractStateMessage() {
		return ContractStateMessage;
	}

	public String getContractTime() {
		return ContractTime;
	}

	public String getContractYearMessage() {
		return ContractYearMessage;
	}

	/**
	 * An int, unlike the monthly prices, which are held as strings.
	 */
	public int getContractYearPrice() {
		return ContractYearPrice;
	}

	public String getLastConfirmDatetime() {
		return LastConfirmDatetime;
	}

	public String[] getRemark() {
		return Remark;
	}

	public int getVipFlag() {
		return VipFlag;
	}

	public boolean isActivityOpen() {
		return ActivityOpen;
	}

	public boolean isFirstContract() {
		return FirstContract;
	}

	public boolean isOpen() {
		return Open;
	}

	public void setActivityOpen(boolean activityOpen) {
		ActivityOpen = activityOpen;
	}

	public void setChargeResult(int chargeResult) {
		ChargeResult = chargeResult;
	}

	public void setContractDelRemark(String[] contractDelRemark) {
		ContractDelRemark = contractDelRemark;
	}

	public void setContractMonthFirstPrice(String contractMonthFirstPrice) {
		ContractMonthFirstPrice = contractMonthFirstPrice;
	}

	public void setContractMonthMessage(String contractMonthMessage) {
		ContractMonthMessage = contractMonthMessage;
	}

	public void setContractMonthNomalPrice(String contractMonthNomalPrice) {
		ContractMonthNomalPrice = contractMonthNomalPrice;
	}

	public void setContractState(int contractState) {
		ContractState = contractState;
	}

	public void setContractStateMessage(String contractStateMessage) {
		ContractStateMessage = contractStateMessage;
	}

	public void setContractTime(String contractTime) {
		ContractTime = contractTime;
	}

	public void setContractYearMessage(String contractYearMessage) {
		ContractYearMessage = contractYearMessage;
	}

	public void setContractYearPrice(int contractYearPrice) {
		ContractYearPrice = contractYearPrice;
	}

	public void setFirstContract(boolean firstContract) {
		FirstContract = firstContract;
	}

	public void setLastConfirmDatetime(String lastConfirmDatetime) {
		LastConfirmDatetime = lastConfirmDatetime;
	}

	public void setOpen(boolean open) {
		Open = open;
	}

	public void setRemark(String[] remark) {
		Remark = remark;
	}

	public void setVipFlag(int vipFlag) {
		VipFlag = vipFlag;
	}

	

	 
}
