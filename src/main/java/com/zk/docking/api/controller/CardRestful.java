/*
 * Handles card endpoints under /card: setting a person's main card and listing a person's cards,
 * both through IDockingApiBiz. The set handler checks a configuration switch before it writes, and
 * it turns any exception from its body into a code -1 response that carries the exception text, so
 * callers get a ResultMessage instead of an error status.
 */
package com.zk.docking.api.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.zk.common.util.PageUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.docking.api.vo.ApiCard;
import com.zk.docking.biz.IDockingApiBiz;
import com.zk.docking.vo.ResultMessage;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Scope("prototype")
@RequestMapping("/card")
public class CardRestful {

	@Autowired
	private IDockingApiBiz dockingApiBiz;

	@ApiOperation(value = "Set Card To Person", notes = "Return Result Object", response = ResultMessage.class)
	@RequestMapping(value = "/set", method = RequestMethod.POST, produces = "application/json")
	@ResponseBody
	public ResultMessage set(@RequestBody ApiCard card, HttpServletResponse response) {
		ResultMessage rs = new ResultMessage();
		try {
			// A card of type "1" is refused with code -1 only when pers.cardsSupport is exactly
			// "false". If the property is missing or holds any other value, the test fails and the
			// update goes ahead; keeping the literal on the left prevents a NullPointerException
			// on a null value.
			if("false".equals(PropertiesUtil.getValue("pers.cardsSupport")) 
					&& "1".equals(card.getCardType())){
				rs = new ResultMessage(-1, PageUtil.i18n("${docking_app_cardspersSupport}"));
			}else{
				dockingApiBiz.updatePersonMainCard(card);					
			}
		} catch (Exception e) {
			// The catch also covers the property lookup, so a failure there likewise yields code
			// -1 with e.getMessage(), which may be null.
			rs = new ResultMessage(-1, e.getMessage());
		}

		return rs;
	}
	
	@ApiOperation(value = "Get Card List By Pin", notes = "Return Card List", response = ResultMessage.class)
	@RequestMapping(value = "/getCards/{pin}", method = RequestMethod.GET, produces = "application/json")
	@ResponseBody
	public ResultMessage getCardsByPin(@ApiParam(name = "pin", value = "pin", required = true)@RequestParam String pin) {
		// Whatever the business layer returns is wrapped unchanged, with no check for an empty or
		// missing list.
		List<ApiCard> apiCards = dockingApiBiz.getCardsByPin(pin);
		return new ResultMessage(apiCards);
	}
}
