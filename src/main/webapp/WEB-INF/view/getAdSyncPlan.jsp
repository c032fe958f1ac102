<%-- Active Directory settings: shows the settings getAdParam puts in the request and posts them to edit;
     the mapping fields and switches are filled from getADHeader / getCheckBoxState. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Active Directory</title></head>
<body>
<form id="adForm" method="post" action="dockingADSyncAction!edit.action">
	<fieldset><legend>Server</legend>
		Server address <input name="serverAddress" value="${url}" placeholder="ldap://host:389"><br>
		User name <input name="userName" value="${username}"><br>
		Password <input type="password" name="userPwd" placeholder="unchanged when left empty"><br>
		Domain node (persons) <input name="domainNode" value="${domainNode}" size="50"><br>
		Domain node (access levels) <input name="domainNodeForLevel" value="${domainNodeForLevel}" size="50"><br>
	</fieldset>
	<fieldset><legend>Field mapping (person field: directory attribute)</legend>
		pin <input name="pin" value="sAMAccountName"><br>
		name <input name="name" value="givenName"><br>
		lastName <input name="lastName" value="sn"><br>
		deptName <input name="deptName" value="department"><br>
		mobilePhone <input name="mobilePhone" value="mobile"><br>
		email <input name="email" value="mail"><br>
		createTime <input name="createTime" value="whenCreated"><br>
		Extra person fields, each followed by a comma (card_no,birthday,)
		<input name="laddparam" value="${lSelectReceiver}${empty lSelectReceiver ? '' : ','}"><br>
		Their directory attributes, each followed by a comma
		<input name="raddparam" value="${rSelectReceiver}${empty rSelectReceiver ? '' : ','}"><br>
	</fieldset>
	<fieldset><legend>Synchronisation</legend>
		<input type="checkbox" name="enablePolling"> Poll changes every
		<input name="pollingInterval" value="${adSyncIntervalTime}" size="3"> minutes<br>
		<input type="checkbox" name="enableSweep"> Sweep every
		<input name="sweepIntervalDay" value="${sweepIntervalTime}" size="3"> days at
		<input name="sweepIntervalOclock" value="${adSyncStartTime}" size="3"> o'clock<br>
		<input type="checkbox" name="synLevels"> Groups become access levels<br>
		<input type="checkbox" name="synLevelPerson"> Group members get their level<br>
	</fieldset>
	<input type="hidden" name="laddparams"><input type="hidden" name="raddparams">
	<button type="submit">Save</button>
	<button type="submit" name="type" value="person" formaction="dockingADImportAction!testConnect.action">Test persons node</button>
	<button type="submit" name="type" value="level" formaction="dockingADImportAction!testConnect.action" onclick="forLevels(this.form)">Test levels node</button>
	<button type="submit" formaction="dockingADSyncAction!importData.action" onclick="forImport(this.form)">Import now</button>
</form>
<script>
	// importData reads the same fields under other names and wants "checked" for the switches
	function forImport(f) {
		f.laddparams.value = f.laddparam.value; f.raddparams.value = f.raddparam.value;
		f.synLevels.value = f.synLevelPerson.value = "checked";
	}
	// testConnect searches the node posted as domainNode: send the levels node there for this one post
	function forLevels(f) {
		var node = f.domainNode.value;
		f.domainNode.value = f.domainNodeForLevel.value;
		setTimeout(function() { f.domainNode.value = node; }, 0);
	}
	var f = document.getElementById("adForm");
	fetch("dockingADImportAction!getADHeader.action?type=sysnc").then(function(r) { return r.json(); }).then(function(rows) {
		rows.forEach(function(row) { if (f[row.dbKey] && row.sign == "1") f[row.dbKey].value = row.key; });
	});
	fetch("dockingADImportAction!getCheckBoxState.action").then(function(r) { return r.json(); }).then(function(s) {
		f.enablePolling.checked = s.syncPollData == "on"; f.enableSweep.checked = s.syncData == "on";
		f.synLevels.checked = s.synLevels == "on"; f.synLevelPerson.checked = s.synLevelPerson == "on";
	});
</script>
</body>
</html>
