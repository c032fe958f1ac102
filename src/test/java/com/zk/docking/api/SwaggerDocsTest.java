/*
 * The Swagger job: the API docs list the REST operations of the two controllers, leave out the
 * ignored ApiController and the hidden properties of the ApiBioTemplate model.
 */
package com.zk.docking.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.zk.docking.ContextTest;

import org.junit.Test;

public class SwaggerDocsTest extends ContextTest {

	/**
	 * GETs a path on the dispatcher and answers the raw response text, without checking the
	 * status.
	 */
	private String body(String path) throws Exception {
		return mvc.perform(get(path)).andReturn().getResponse().getContentAsString();
	}

	@Test
	public void docsListTheControllersOperationsAndModels() throws Exception {
		String listing = body("/api-docs");
		assertTrue(listing, listing.contains("/default/bio-template-restful"));
		assertTrue(listing, listing.contains("/default/card-restful"));
		// The listing names resources in hyphenated form, so the absence of api-controller shows
		// ApiController is left out.
		assertFalse(listing, listing.contains("api-controller"));

		String bio = body("/api-docs/default/bio-template-restful");
		for (String path : new String[] {"/bioTemplate/getFgListById/{personId}", "/bioTemplate/add",
				"/bioTemplate/delete/{personId}{templateNo}", "/bioTemplate/deleteById/{personId}"}) {
			// Each path must appear exactly as a JSON path value; the delete path joins
			// {personId}{templateNo} with no separator.
			assertTrue(path, bio.contains("\"path\":\"" + path + "\""));
		}
		assertTrue(bio, bio.contains("\"templateNo\"") && bio.contains("\"personId\""));
		// The model lists templateNo and personId but not the hidden templateNoIndex and bioType
		// properties.
		assertFalse(bio, bio.contains("\"templateNoIndex\"") || bio.contains("\"bioType\""));

		String card = body("/api-docs/default/card-restful");
		// Plain text search, not JSON parsing, so a change in field order or spacing in the output
		// would break it.
		assertTrue(card, card.contains("\"path\":\"/card/set\"") && card.contains("\"path\":\"/card/getCards/{pin}\""));
	}
}
