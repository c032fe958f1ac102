/*
 * Stand-in for the platform's card service over pers_card. Card numbers are stored normalised as
 * the module compares them: hexadecimal in lower case without leading zeros when pers.cardHex is
 * "1", else decimal without leading zeros.
 */
package com.zk.pers.biz.impl;

import com.zk.base.util.BaseStringUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.common.util.PropertiesUtil;
import com.zk.pers.biz.IPersCardBiz;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersPerson;

import java.math.BigInteger;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class PersCardBiz extends BaseBiz<PersCard, IBaseDao<PersCard>> implements IPersCardBiz {
	private static final Short MAIN = 0;
	private static final Short SUPPLY = 1;

	@Override
	public List<String> getsupplyCardNoByPin(String pin) {
		return dao.find("select cardNo from PersCard where person.pin=? and cardType=? order by id", pin, SUPPLY);
	}

	@Override
	public boolean hasMainCardNo(String pin) {
		return countByHql("select count(*) from PersCard where person.pin=? and cardType=?", new Object[] {pin, MAIN}) > 0;
	}

	@Override
	public List<PersCard> getCardListByPin(String pin) {
		return dao.find("from PersCard where person.pin=? order by cardType, id", pin);
	}

	@Override
	public void updatePersonCardInfo(PersPerson person, String mainCardNo, String supplyCardNos) {
		delete(findBy("person", person));
		String main = StringUtils.isBlank(mainCardNo) ? null : normalise(mainCardNo.trim());
		if (main != null) {
			save(new PersCard(person, main, MAIN));
		}
		Set<String> supplies = new LinkedHashSet<String>();
		for (String cardNo : BaseStringUtil.strToList(supplyCardNos)) {
			supplies.add(normalise(cardNo));
		}
		supplies.remove(main);
		for (String cardNo : supplies) {
			save(new PersCard(person, cardNo, SUPPLY));
		}
	}

	private static String normalise(String cardNo) {
		return "1".equals(PropertiesUtil.getValue("pers.cardHex"))
				? new BigInteger(cardNo, 16).toString(16) : new BigInteger(cardNo).toString();
	}
}
