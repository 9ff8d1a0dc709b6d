/*
 * Holds one site's settings as bound from a JSON response: identity, service URLs with two
 * backups, logon names and passwords, navigation items, facilities, address, contacts, elements
 * and element groups. Most members are plain getters and setters, and @JsonProperty on setID and
 * setSiteTime steers Jackson binding. Setting the element set also fills two lookup maps, one
 * keyed by element code and one by element key, so callers can find an Element without walking the
 * sorted set. These maps are filled only through setElements, so they stay empty until it has run.
 */
package com.garvoria.ob.model;

import com.garvoria.ob.model.json.ResponseObject;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * SiteInfo extends ResponseObject. Also allows us the ability to be able to do lookups for
 * Elements based on the key into a memory map.
 */
public class SiteInfo extends ResponseObject
{
	private Integer				ID;
	private String				key;
	private String				name;
	private String				description;
	private Integer				sequence;
	private String				serviceURL;
	private String				serviceURLBackup1;
	private String				serviceURLBackup2;
	private Date				siteTime;

	private Integer				authenticationType;
	private String				vendorLogonName;
	private String				vendorLogonPassword;
	private String				networkLogonName;
	private String				networkLogonPassword;

	private TreeSet<NavItem>	navItems;

	private TreeSet<Facility>	facilities;
	private Address				address;
	private TreeSet<ContactInfo> contacts;

	private TreeSet<Element>			elements;
	private TreeSet<ElementGroup>	elementGroups;

	/**
	 * Both maps start empty and are filled only by mapElements. They hold the same Element objects
	 * as the elements set, not copies.
	 */
	private HashMap<Integer, Element>	elementMapByCode	= new HashMap<Integer, Element>();
	private HashMap<String, Element>	elementMapByKey		= new HashMap<String, Element>();

	public Integer getID()
	{
		return ID;
	}

	/**
	 * Without an explicit name, Jackson would derive the property name "id" from this setter, so
	 * the annotation binds the JSON field spelled "ID".
	 */
	@JsonProperty("ID")
	public void setID(final Integer iD)
	{
		ID = iD;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(final String key)
	{
		this.key = key;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public Date getSiteTime()
	{
		return siteTime;
	}

	/**
	 * The bare annotation marks this setter for Jackson under the name derived from it, siteTime.
	 */
	@JsonProperty
	public void setSiteTime(final Date siteTime)
	{
		this.siteTime = siteTime;
	}

	public TreeSet<Facility> getFacilities()
	{
		return facilities;
	}

	public void setFacilities(final TreeSet<Facility> facilities)
	{
		this.facilities = facilities;
	}

	public Address getAddress()
	{
		return address;
	}

	public void setAddress(final Address address)
	{
		this.address = address;
	}

	public TreeSet<ContactInfo> getContacts()
	{
		return contacts;
	}

	public void setContacts(final TreeSet<ContactInfo> contacts)
	{
		this.contacts = contacts;
	}

	public Integer getAuthenticationType()
	{
		return authenticationType;
	}

	public void setAuthenticationType(final Integer authenticationType)
	{
		this.authenticationType = authenticationType;
	}

	public Integer getSequence()
	{
		return sequence;
	}

	public void setSequence(final Integer sequence)
	{
		this.sequence = sequence;
	}

	public String getServiceURL()
	{
		return serviceURL;
	}

	public void setServiceURL(final String serviceURL)
	{
		this.serviceURL = serviceURL;
	}

	public String getServiceURLBackup1()
	{
		return serviceURLBackup1;
	}

	public void setServiceURLBackup1(final String serviceURLBackup1)
	{
		this.serviceURLBackup1 = serviceURLBackup1;
	}

	public String getServiceURLBackup2()
	{
		return serviceURLBackup2;
	}

	public void setServiceURLBackup2(final String serviceURLBackup2)
	{
		this.serviceURLBackup2 = serviceURLBackup2;
	}

	public TreeSet<Element> getElements()
	{
		return elements;
	}

	/**
	 * When the element list is populated, the hash map is created as well so that lookups can be
	 * provided by the key or by the element code.
	 */
	public void setElements(final TreeSet<Element> elements)
	{
		// The field must be assigned before mapElements runs, since that method iterates
		// this.elements. The set must not be null, or the loop throws NullPointerException.
		this.elements = elements;
		mapElements();
	}

	/**
	 * This method creates the map array for lookups.
	 */
	private void mapElements()
	{
		// Iteration follows the TreeSet's sorted order, so when two elements share a code or key
		// the later one overwrites the earlier in that map. For example, two elements with code 7
		// leave only the one that sorts last under key 7.
		for (final Element element : elements)
		{
			elementMapByCode.put(element.getElementCode(), element);
			elementMapByKey.put(element.getElementKey(), element);
		}
	}

	/**
	 * Returns the live map, so a change one caller makes is seen by every other caller of this
	 * SiteInfo.
	 */
	public HashMap<Integer, Element> getElementMapByCode()
	{
		return elementMapByCode;
	}

	public HashMap<String, Element> getElementMapByKey()
	{
		return elementMapByKey;
	}

	public TreeSet<ElementGroup> getElementGroups()
	{
		return elementGroups;
	}

	public void setElementGroups(final TreeSet<ElementGroup> elementGroups)
	{
		this.elementGroups = elementGroups;
	}

	public String getVendorLogonName()
	{
		return vendorLogonName;
	}

	public void setVendorLogonName(final String vendorLogonName)
	{
		this.vendorLogonName = vendorLogonName;
	}

	public String getVendorLogonPassword()
	{
		return vendorLogonPassword;
	}

	public void setVendorLogonPassword(final String vendorLogonPassword)
	{
		this.vendorLogonPassword = vendorLogonPassword;
	}

	public String getNetworkLogonName()
	{
		return networkLogonName;
	}

	public void setNetworkLogonName(final String networkLogonName)
	{
		this.networkLogonName = networkLogonName;
	}

	public String getNetworkLogonPassword()
	{
		return networkLogonPassword;
	}

	public void setNetworkLogonPassword(final String networkLogonPassword)
	{
		this.networkLogonPassword = networkLogonPassword;
	}

	public TreeSet<NavItem> getNavItems()
	{
		return navItems;
	}

	public void setNavItems(final TreeSet<NavItem> navItems)
	{
		this.navItems = navItems;
	}
}
