package com.garvoria.ob.connect.sitelist;

import com.garvoria.ob.model.AOBSite;
import com.garvoria.ob.model.json.ResponseObject;

import java.util.TreeSet;

public class SiteListResponseObject extends ResponseObject {
	private String ServerApiVersion;

	private String ClientMessage;

	/**
	 * A TreeSet with no comparator, so AOBSite values must be mutually comparable, and sites that
	 * compare equal are kept once.
	 */
	private TreeSet<AOBSite> sites;

	public String getServerApiVersion() {
		return ServerApiVersion;
	}

	public void setServerApiVersion(String serverApiVersion) {
		ServerApiVersion = serverApiVersion;
	}

	public String getClientMessage() {
		return ClientMessage;
	}

	public void setClientMessage(String clientMessage) {
		ClientMessage = clientMessage;
	}

	public TreeSet<AOBSite> getSites() {
		return sites;
	}

	public void setSites(TreeSet<AOBSite> httpSites) {
		this.sites = httpSites;
	}

	/**
	 * Same set as getSites().
	 */
	public TreeSet<AOBSite> getList() {
		return getSites();
	}
}
