/*
 * Forwards the access module's LED hooks to the docking send-data service. Person lists for access
 * zones are sent only when getCountfilterText reports a count above zero, while zone deletions are
 * always passed through unchanged.
 */
package com.zk.docking.innerinvoke;

import com.zk.acc.entity.AccZonePerson;
import com.zk.acc.innerinvoke.AccLedInnerInvokeAbstract;
import com.zk.docking.biz.IDockingExtSendDataBiz;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DockingAccLedInnerInvoke extends AccLedInnerInvokeAbstract{
	private static Logger logger = Logger.getLogger(DockingAccLedInnerInvoke.class);
	@Autowired
	private IDockingExtSendDataBiz dockingExtSendDataBiz;
	@Override
	public void sendDataToLed(List<AccZonePerson> accZonePersonList){
		long extSendCount = dockingExtSendDataBiz.getCountfilterText();
		// A zero count skips the send entirely, so no LED output happens for this list.
		if (extSendCount > 0){
			dockingExtSendDataBiz.sendDataToLed(accZonePersonList);
		}
	}
	@Override
	public void isDelAccZone(String[] accZoneIds) {
		dockingExtSendDataBiz.isDelAccZone(accZoneIds);
	}
}
