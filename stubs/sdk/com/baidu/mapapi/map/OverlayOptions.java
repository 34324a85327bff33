// Stand-in for the Baidu map SDK (not the real SDK): the map can't be had here. Options of an overlay to add to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
