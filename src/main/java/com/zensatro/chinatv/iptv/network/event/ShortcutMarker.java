/*
 * Has no fields or methods; only its type carries meaning.
 */
package com.zensatro.chinatv.iptv.network.event;

public class ShortcutMarker {
}
