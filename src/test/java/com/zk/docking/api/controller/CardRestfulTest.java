/*
 * The /card handlers through MockMvc on the real context, then the card rules: types 0/1/other,
 * a card held by another person, pers.cardsSupport false and pers.cardHex.
 */
package com.zk.docking.api.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zk.common.util.PropertiesUtil;
import com.zk.docking.ContextTest;
import com.zk.pers.biz.IPersPersonBiz;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.RequestBuilder;

public class CardRestfulTest extends ContextTest {
	@Autowired
	private IPersPersonBiz persPersonBiz;

	private JsonNode call(RequestBuilder request) throws Exception {
		return new ObjectMapper().readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	/**
	 * cardType is sent as a JSON string, built by the same unescaped concatenation as in
	 * BioTemplateRestfulTest.
	 */
	private JsonNode set(String pin, String cardNo, String cardType) throws Exception {
		String json = "{\"pin\":\"" + pin + "\",\"cardNo\":\"" + cardNo + "\",\"cardType\":\"" + cardType + "\"}";
		return call(post("/card/set").contentType(MediaType.APPLICATION_JSON).content(json));
	}

	/** The person's cards as "cardNo/type" joined by commas. */
	private String cards(String pin) throws Exception {
		// Builds e.g. "7301001/0,7301002/1" in the order the handler lists cards, and "" when the
		// person has none.
		StringBuilder text = new StringBuilder();
		for (JsonNode card : call(get("/card/getCards/x").param("pin", pin)).get("data")) {
			// Every card returned must carry the pin that was asked for.
			assertEquals(pin, card.get("pin").asText());
			text.append(text.length() == 0 ? "" : ",").append(card.get("cardNo").asText()).append('/')
					.append(card.get("cardType").asText());
		}
		return text.toString();
	}

	@Test
	public void setStoresMainAndSupplyCards() throws Exception {
		BioTemplateRestfulTest.person(persPersonBiz, "cd-set");
		JsonNode rs = set("cd-set", "7301001", "0");
		assertEquals(0, rs.get("code").asInt());
		assertEquals("success", rs.get("message").asText());
		assertEquals(0, set("cd-set", "7301002", "1").get("code").asInt());
		// The main card (type 0) lists before the supply card (type 1) here.
		assertEquals("7301001/0,7301002/1", cards("cd-set"));
	}

	@Test
	public void getCardsListsThePersonsCards() throws Exception {
		BioTemplateRestfulTest.person(persPersonBiz, "cd-get");
		assertEquals("", cards("cd-get"));
		set("cd-get", "7302001", "0");
		assertEquals("7302001/0", cards("cd-get"));
		// An unknown pin gives an empty data array, not null as the /bioTemplate list does.
		assertEquals(0, call(get("/card/getCards/x").param("pin", "cd-nobody")).get("data").size());
	}

	@Test
	public void cardRules() throws Exception {
		BioTemplateRestfulTest.person(persPersonBiz, "cd-rule");
		BioTemplateRestfulTest.person(persPersonBiz, "cd-other");
		// Type 1 needs a main card; type 0 replaces the main card and keeps the supply cards.
		assertEquals("The person has no main card, so no supply card can be added",
				set("cd-rule", "7303009", "1").get("message").asText());
		set("cd-rule", "7303001", "0");
		set("cd-rule", "7303002", "1");
		set("cd-rule", "7303003", "1");
		// The leading zero is dropped: "07303004" is stored as 7303004, and it replaces main card
		// 7303001.
		assertEquals(0, set("cd-rule", "07303004", "0").get("code").asInt());
		// The supply cards 7303002 and 7303003 survive the replacement and list after the new main
		// card.
		assertEquals("7303004/0,7303002/1,7303003/1", cards("cd-rule"));
		JsonNode badType = set("cd-rule", "7303005", "2");
		assertEquals(-1, badType.get("code").asInt());
		assertEquals("The card type must be 0 (main card) or 1 (supply card)", badType.get("message").asText());
		// 7303002 is a supply card of cd-rule, so cd-other may not take it even as a main card.
		JsonNode held = set("cd-other", "7303002", "0");
		assertEquals(-1, held.get("code").asInt());
		assertEquals("The card number is already in use by another person", held.get("message").asText());
		JsonNode unknown = set("cd-nobody", "7303006", "0");
		assertEquals(-1, unknown.get("code").asInt());
		assertEquals("The person does not exist", unknown.get("message").asText());
		// The three refused sets left cd-rule's cards unchanged.
		assertEquals("7303004/0,7303002/1,7303003/1", cards("cd-rule"));
		// PropertiesUtil settings are shared by the whole context, so the old values are kept and
		// restored in finally, even when an assertion fails, to leave other tests unaffected.
		String support = PropertiesUtil.getValue("pers.cardsSupport");
		String hex = PropertiesUtil.getValue("pers.cardHex");
		try {
			PropertiesUtil.setProperty("pers.cardsSupport", "false");
			// With pers.cardsSupport false a supply card is refused, though cd-rule has a main
			// card.
			JsonNode refused = set("cd-rule", "7303007", "1");
			assertEquals(-1, refused.get("code").asInt());
			assertEquals("Supply cards are not supported", refused.get("message").asText());
			// With pers.cardHex 1 the number is read as hex text: "00AB73" is stored as "ab73",
			// leading zeros dropped and letters lowered.
			PropertiesUtil.setProperty("pers.cardHex", "1");
			set("cd-other", "00AB73", "0");
			// cd-other has no card before this, since its earlier set was refused.
			assertEquals("ab73/0", cards("cd-other"));
		} finally {
			PropertiesUtil.setProperty("pers.cardsSupport", support);
			PropertiesUtil.setProperty("pers.cardHex", hex);
		}
	}
}
