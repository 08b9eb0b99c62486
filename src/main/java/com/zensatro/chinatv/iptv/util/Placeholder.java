/*
 * Declares an empty class with no fields or methods.
 */
package com.zensatro.chinatv.iptv.util;

public class Placeholder {
}
