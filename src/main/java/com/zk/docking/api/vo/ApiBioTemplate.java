/*
 * Carries one biometric template through the docking API as JSON, with the owning person
 * identified by pin. The Swagger annotations only document the model: allowableValues give sample
 * values, and hidden fields are left out of the published schema, though the getters and setters
 * still read and write them. createBioTemplate converts the persistence entity PersBioTemplate
 * into this object.
 */
package com.zk.docking.api.vo;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;
import com.zk.common.util.Validator;
import com.zk.pers.entity.PersBioTemplate;

@ApiModel
public class ApiBioTemplate {

	@ApiModelProperty(hidden = true)
	private Integer id;
	@ApiModelProperty(allowableValues = "1")
	private String personId;
	@ApiModelProperty(allowableValues = "1 or 3")
	private Short validType;
	@ApiModelProperty(allowableValues = "1",hidden = true)
	private Short bioType;
	@ApiModelProperty(allowableValues = "10 or 12",hidden = true)
	private String version;
	@ApiModelProperty(allowableValues = "fsfsfs")
	private String template;
	/**
	 * templateNo is held as text here, while the controller's delete endpoint takes it as a Short.
	 */
	@ApiModelProperty(allowableValues = "3")
	private String templateNo;
	@ApiModelProperty(allowableValues = "1",hidden = true)
	private Short templateNoIndex;

	/**
	 * Full constructor used by createBioTemplate; every argument is stored as given, without
	 * validation.
	 */
	public ApiBioTemplate(Integer id, String personId, Short validType,
			Short bioType, String version, String template, String templateNo,
			Short templateNoIndex) {
		super();
		this.id = id;
		this.validType = validType;
		this.bioType = bioType;
		this.version = version;
		this.template = template;
		this.templateNo = templateNo;
		this.templateNoIndex = templateNoIndex;
		this.personId = personId;
	}

	public ApiBioTemplate() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public Short getValidType() {
		return validType;
	}

	public void setValidType(Short validType) {
		this.validType = validType;
	}

	public Short getBioType() {
		return bioType;
	}

	public void setBioType(Short bioType) {
		this.bioType = bioType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(String templateNo) {
		this.templateNo = templateNo;
	}

	public Short getTemplateNoIndex() {
		return templateNoIndex;
	}

	public void setTemplateNoIndex(Short templateNoIndex) {
		this.templateNoIndex = templateNoIndex;
	}

	public static ApiBioTemplate createBioTemplate(
			PersBioTemplate persBioTemplate) {
		// A null entity gives a null result, so callers must check it. Otherwise every field is
		// copied across unchanged, with two exceptions: personId takes the pin of the entity's
		// person, which must be set or the getPin call throws a NullPointerException, and
		// templateNo is turned into text with String.valueOf.
		ApiBioTemplate apiBioTemplate = null;
		if (Validator.isNotNull(persBioTemplate)) {
			apiBioTemplate = new ApiBioTemplate(persBioTemplate.getId(),
					persBioTemplate.getPerson().getPin(),
					persBioTemplate.getValidType(),
					persBioTemplate.getBioType(),
					persBioTemplate.getVersion(),
					persBioTemplate.getTemplate(),
					String.valueOf(persBioTemplate.getTemplateNo()),
					persBioTemplate.getTemplateNoIndex());
		}
		return apiBioTemplate;
	}

}
