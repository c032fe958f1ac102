/*
 * Service of the LED layout models: create or update with their XML template, next code, name
 * count, deletion of unused models, and pushing a model's block layout to its devices.
 */
package com.zk.docking.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.docking.entity.DockingLedLayoutModel;

import org.codehaus.jettison.json.JSONArray;

public interface IDockingLedLayoutModelBiz extends IBaseBiz<DockingLedLayoutModel> {
	Integer getMaxModelCode();

	String edit(DockingLedLayoutModel newLedLayoutModel, JSONArray blockLayoutArray);

	String delLayoutModel(String ids);

	Integer countByName(String name);

	void synBlockLayoutToLed(DockingLedLayoutModel dockingLedLayoutModel, String blockLayoutStr);
}
