// Stand-in for the Baidu map SDK (not the real SDK): the map can't be had here. The stand-in map has no points of interest.
package com.baidu.mapapi.map;

public class MapPoi {
}
