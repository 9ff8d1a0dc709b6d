package com.garvoria.ob.model;

/**
 * A facility in SiteInfo; nothing reads its contents.
 */
public class Facility {
}
