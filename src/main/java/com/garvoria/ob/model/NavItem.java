package com.garvoria.ob.model;

/**
 * A site navigation entry in SiteInfo; nothing reads its contents.
 */
public class NavItem {
}
