/*
 * Stand-in for the platform's card service.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersPerson;

import java.util.List;

public interface IPersCardBiz extends IBaseBiz<PersCard> {
	List<String> getsupplyCardNoByPin(String pin);

	boolean hasMainCardNo(String pin);

	List<PersCard> getCardListByPin(String pin);

	/** Replaces the person's cards by this main card and these comma-separated supply cards. */
	void updatePersonCardInfo(PersPerson person, String mainCardNo, String supplyCardNos);
}
