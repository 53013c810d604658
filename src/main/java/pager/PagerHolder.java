/*
 * Mutable holder: host is public and untyped, and callers set and read it.
 */
package pager;

/**
 * Holds the pager that page commands act on.
 */
public class PagerHolder {
    public Object host;
}
