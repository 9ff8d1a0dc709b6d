package com.garvoria.ob.model;

/**
 * The address in SiteInfo; nothing reads its contents.
 */
public class Address {
}
