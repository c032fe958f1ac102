/*
 * Exposes REST endpoints under /bioTemplate that list, add and delete a person's biometric
 * templates, passing each call to IDockingApiBiz and wrapping the outcome in a ResultMessage.
 * Every handler starts from a fresh ResultMessage and sets a code and localized message only when
 * the business call reports a known failure; otherwise the default message goes back, with data
 * attached only by the list handler. The person is always identified by the pin request parameter.
 */
package com.zk.docking.api.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.zk.common.util.PageUtil;
import com.zk.common.util.Validator;
import com.zk.docking.api.vo.ApiBioTemplate;
import com.zk.docking.biz.IDockingApiBiz;
import com.zk.docking.util.DockingConstUtil;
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
@RequestMapping("/bioTemplate")
public class BioTemplateRestful extends BaseRestful {

	/**
	 * Business layer that does all lookups and writes; this controller only turns its return
	 * values into messages.
	 */
	@Autowired
	private IDockingApiBiz dockingApiBiz;

	@ApiOperation(value = "Get BioTemplate List", notes = "Get BioTemplate List", response = ResultMessage.class)
	@ResponseBody
	@RequestMapping(value = "/getFgListById/{personId}", method = RequestMethod.GET, produces = "application/json")
	public ResultMessage list(
			@ApiParam(name = "pin", value = "personId", required = true) @RequestParam String pin) {
		// The pin is read from the query string through @RequestParam, not from the {personId}
		// segment in the mapping.
		ResultMessage rs = new ResultMessage();
		List<ApiBioTemplate> list = dockingApiBiz.getBioTemplateAll(pin);
		// When Validator.isNull flags the list, the response carries only the person-not-exist
		// message and no data; the code is left at its default.
		if (Validator.isNull(list)) {
			rs.setMessage(String.format(
					PageUtil.i18n("${docking_person_notexist}"), null));
			return rs;
		}
		rs.setData(list);
		return rs;
	}

	@ApiOperation(value = "Delete BioTemplate By personId And templateNo", notes = "Delete BioTemplate By PersonId And templateNo", response = ResultMessage.class)
	@ResponseBody
	@RequestMapping(value = "/delete/{personId}{templateNo}", method = RequestMethod.DELETE, produces = "application/json")
	public ResultMessage delete(
			@ApiParam(name = "pin", value = "personId") @RequestParam String pin,
			@ApiParam(name = "templateNo", value = "templateNo") @RequestParam Short templateNo) {
		ResultMessage rs = new ResultMessage();
		// A return of 0 means nothing matched the pin and templateNo, so code 0 and the not-exist
		// message are set; any other count leaves the default response.
		int result = dockingApiBiz.deleteBioTemplate(pin, templateNo);
		if (result == 0) {
			rs.setCode(result);
			rs.setMessage(String.format(
					PageUtil.i18n("${docking_data_notExist}"), null));
		}
		return rs;
	}

	@ApiOperation(value = "Add BioTemplate", notes = "Add BioTemplate", response = ResultMessage.class)
	@ResponseBody
	@RequestMapping(value = "/add", method = RequestMethod.POST, produces = "application/json")
	public ResultMessage add(@RequestBody ApiBioTemplate apiBioTemplate,
			HttpServletResponse response) {
		ResultMessage rs = new ResultMessage();
		int result = dockingApiBiz.addBioTemplate(apiBioTemplate);
		// Each known negative result is copied into the code with its own message; for example,
		// -22 gives code -22 with the person-not-exist text. The checks test distinct values, so
		// at most one fires, and any other result, including other negatives, returns the default
		// ResultMessage.
		if (result == DockingConstUtil.PERSONID_FINGER_EXIST) {
			rs.setCode(result);
			rs.setMessage(String.format(PageUtil.i18n("${docking_fingerprint_exist}"), null));
		}
		if (result == DockingConstUtil.PERSONID_NOTEXIST) {
			rs.setCode(result);
			rs.setMessage(String.format(PageUtil.i18n("${docking_person_notexist}"), null));
		}
		if (result == DockingConstUtil.PERSONID_VALIDTYPE_INCORRECT) {
			rs.setCode(result);
			rs.setMessage(String.format(PageUtil.i18n("${docking_validtype_incorrect}"), null));
		}
		if (result == DockingConstUtil.TEMPLATENO_NO_RANGE_0_9) {
			rs.setCode(result);
			rs.setMessage(String.format(PageUtil.i18n("${docking_templateNo_rang}"), null));
		}
		return rs;
	}

	@ApiOperation(value = "deleteById BioTemplate", notes = "deleteById BioTemplate", response = ResultMessage.class)
	@ResponseBody
	@RequestMapping(value = "/deleteById/{personId}", method = RequestMethod.DELETE, produces = "application/json")
	public ResultMessage deleteAll(
			@ApiParam(name = "pin", value = "personId", required = false) @RequestParam String pin) {
		ResultMessage rs = new ResultMessage();
		// Only a result of 0 counts as failure and is reported as an unknown person; any non-zero
		// result returns the default ResultMessage.
		int result = dockingApiBiz.deleteAllBioTemplate(pin);
		if (result == 0) {
			rs.setCode(result);
			rs.setMessage(String.format(PageUtil.i18n("${docking_person_notexist}"), null));
		}
		return rs;
	}
}
