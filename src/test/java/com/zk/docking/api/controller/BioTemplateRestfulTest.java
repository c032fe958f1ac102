/*
 * The /bioTemplate handlers through MockMvc on the real context, then the add codes.
 */
package com.zk.docking.api.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zk.docking.ContextTest;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.biz.IPersPersonBiz;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.RequestBuilder;

public class BioTemplateRestfulTest extends ContextTest {
	@Autowired
	private IPersPersonBiz persPersonBiz;

	/**
	 * Parses the response text as JSON; a body that is not JSON fails the test with a parse error.
	 */
	private JsonNode call(RequestBuilder request) throws Exception {
		return new ObjectMapper().readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	/**
	 * Static so CardRestfulTest reuses it; each test passes its own pin because all test classes
	 * share one H2 database and data persists between tests.
	 */
	static void person(IPersPersonBiz biz, String pin) throws Exception {
		PersPersonBean bean = new PersPersonBean();
		bean.setPin(pin);
		bean.setName("Test " + pin);
		biz.editPerson(bean);
	}

	/**
	 * Builds the JSON by string concatenation with no escaping, so pins and templates must not
	 * contain quotes; templates and numbers are comma-separated lists paired by position, e.g.
	 * "a,b" with "2,3".
	 */
	private JsonNode add(String pin, int validType, String templates, String templateNos) throws Exception {
		String json = "{\"personId\":\"" + pin + "\",\"validType\":" + validType + ",\"template\":\"" + templates
				+ "\",\"templateNo\":\"" + templateNos + "\",\"version\":\"12\"}";
		return call(post("/bioTemplate/add").contentType(MediaType.APPLICATION_JSON).content(json));
	}

	private JsonNode list(String pin) throws Exception {
		// The path segment is a placeholder; the assertions show the person is found by the pin
		// parameter.
		return call(get("/bioTemplate/getFgListById/x").param("pin", pin));
	}

	@Test
	public void listGivesTheTemplatesOrPersonNotExist() throws Exception {
		person(persPersonBiz, "bt-list");
		add("bt-list", 1, "tplA,tplB", "0,1");
		JsonNode data = list("bt-list").get("data");
		assertEquals(2, data.size());
		assertEquals("tplA", data.get(0).get("template").asText());
		assertEquals("bt-list", data.get(0).get("personId").asText());
		JsonNode unknown = list("bt-nobody");
		assertEquals("The person does not exist", unknown.get("message").asText());
		// An unknown person gives that message and a JSON null as data, not an empty array.
		assertTrue(unknown.get("data").isNull());
	}

	@Test
	public void addSavesTemplates() throws Exception {
		person(persPersonBiz, "bt-add");
		JsonNode rs = add("bt-add", 3, "t5,t6", "5,6");
		assertEquals(0, rs.get("code").asInt());
		assertEquals("success", rs.get("message").asText());
		JsonNode data = list("bt-add").get("data");
		assertEquals(2, data.size());
		// The second entry is template 6: entries come back in the order added, each carrying the
		// add's validType 3.
		assertEquals("6", data.get(1).get("templateNo").asText());
		assertEquals(3, data.get(1).get("validType").asInt());
	}

	@Test
	public void deleteRemovesOneTemplate() throws Exception {
		person(persPersonBiz, "bt-del");
		add("bt-del", 1, "a,b", "2,3");
		assertEquals("success", call(delete("/bioTemplate/delete/x2").param("pin", "bt-del").param("templateNo", "2"))
				.get("message").asText());
		assertEquals(1, list("bt-del").get("data").size());
		JsonNode again = call(delete("/bioTemplate/delete/x2").param("pin", "bt-del").param("templateNo", "2"));
		// Deleting a missing template is not an error code: code stays 0 and only the message
		// changes.
		assertEquals(0, again.get("code").asInt());
		assertEquals("The data does not exist", again.get("message").asText());
	}

	@Test
	public void deleteByIdRemovesAllTemplates() throws Exception {
		person(persPersonBiz, "bt-all");
		add("bt-all", 1, "a,b", "4,5");
		assertEquals("success", call(delete("/bioTemplate/deleteById/x").param("pin", "bt-all")).get("message").asText());
		// With no templates left, data is null, as for an unknown person.
		assertTrue(list("bt-all").get("data").isNull());
		JsonNode again = call(delete("/bioTemplate/deleteById/x").param("pin", "bt-all"));
		assertEquals(0, again.get("code").asInt());
		// A second deleteById answers the unknown-person message even though the person was
		// created, still with code 0.
		assertEquals("The person does not exist", again.get("message").asText());
	}

	@Test
	public void addCodes() throws Exception {
		person(persPersonBiz, "bt-rule");
		// Each failure is tried on its own: -22 for an unknown person, -27 for validType 2, -28
		// for a template number outside 0 to 9, -26 for a number already stored.
		assertEquals(-22, add("bt-nobody", 1, "a", "0").get("code").asInt());
		assertEquals("The person does not exist", add("bt-nobody", 1, "a", "0").get("message").asText());
		assertEquals(-27, add("bt-rule", 2, "a", "0").get("code").asInt());
		JsonNode range = add("bt-rule", 1, "a", "12");
		assertEquals(-28, range.get("code").asInt());
		assertEquals("The template number must be between 0 and 9", range.get("message").asText());
		// Template 0 is stored here, so the next add with 0 meets the duplicate check.
		assertEquals(0, add("bt-rule", 1, "a", "0").get("code").asInt());
		JsonNode exists = add("bt-rule", 1, "b", "0");
		assertEquals(-26, exists.get("code").asInt());
		assertEquals("The fingerprint already exists", exists.get("message").asText());
		// "0,12" with 0 stored skips 0 and then answers -28 at 12; nothing else was saved.
		assertEquals(-28, add("bt-rule", 1, "b,c", "0,12").get("code").asInt());
		// Only template 0 is stored, so the refused "0,12" add saved neither b nor c.
		assertEquals(1, list("bt-rule").get("data").size());
	}
}
