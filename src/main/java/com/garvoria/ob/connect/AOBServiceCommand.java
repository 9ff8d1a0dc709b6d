/*
 * Lists the service operations, each carrying the path segment that ASTRequest.getPath appends to
 * the base path; every command returns null as its local resource.
 */
package com.garvoria.ob.connect;

public enum AOBServiceCommand implements ServiceCommand {

	REGISTER("/RegisterDevice"), SITE_LIST("/getMyGarvoRiaInfo"), LOGON("/logon"), LOGONPOST("/logonPost"), SITE_INFO(
			"/GetSiteInfo"), ENTITY_DATA("/GetEntityData"), PATIENT_WAVE_DATA("/GetWaveData"), ENTITY_DATA_HISTORY(
			"/GetEntityDataHistory");

	private String command;
	
	AOBServiceCommand(String command) {
		this.command = command;
	}

	@Override
	public String getCommand() {
	   return command;
	}
	
	@Override
	public String getLocalResource() {
	   return null;
	}

}
