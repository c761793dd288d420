/* Stand-in for the Baidu map SDK's BitmapDescriptor: names the image of a marker; nothing is decoded or drawn. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
