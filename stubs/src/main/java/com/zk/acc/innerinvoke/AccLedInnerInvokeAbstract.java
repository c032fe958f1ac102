/*
 * Stand-in for the access module's LED hook: the access module calls its beans with the persons
 * now in zones, and before deleting zones.
 */
package com.zk.acc.innerinvoke;

import com.zk.acc.entity.AccZonePerson;

import java.util.List;

public abstract class AccLedInnerInvokeAbstract {
	public abstract void sendDataToLed(List<AccZonePerson> accZonePersonList);

	public abstract void isDelAccZone(String[] accZoneIds);
}
