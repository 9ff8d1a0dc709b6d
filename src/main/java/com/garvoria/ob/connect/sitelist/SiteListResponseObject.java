/*
 * Holds the parsed site list reply: the server API version, a message for the client, and the
 * available sites kept in a sorted TreeSet.
 */
package com.garvoria.ob.connect.sitelist;

import com.garvoria.ob.model.AOBSite;
import com.garvoria.ob.model.json.ResponseObject;

import java.util.TreeSet;

public class SiteListResponseObject extends ResponseObject {
	private String serverApiVersion;

	private String clientMessage;

	private TreeSet<AOBSite> sites;

	public String getServerApiVersion() {
		return serverApiVersion;
	}

	public void setServerApiVersion(String serverApiVersion) {
		this.serverApiVersion = serverApiVersion;
	}

	public String getClientMessage() {
		return clientMessage;
	}

	public void setClientMessage(String clientMessage) {
		this.clientMessage = clientMessage;
	}

	public TreeSet<AOBSite> getSites() {
		return sites;
	}

	public void setSites(TreeSet<AOBSite> httpSites) {
		this.sites = httpSites;
	}

	/**
	 * Same as getSites and returns the same set, not a copy.
	 */
	public TreeSet<AOBSite> getList() {
		return getSites();
	}
}
