/*
 * Types the payload as a list of Point, each holding a latitude, a longitude, a speed and a time.
 * RealGpss reuses Point, so a single position and a track have the same shape.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Track points of a vehicle, oldest first.
 */
public class TrackBacks extends BaseRes<List<TrackBacks.Point>> {
    public static class Point {
        /**
         * The coordinates are doubles with no range check here.
         */
        private double lat;
        private double lng;
        private double speed;
        /**
         * The time is a long whose unit is set by the sender.
         */
        private long time;

        public Point() {
        }

        public Point(double lat, double lng, double speed, long time) {
            this.lat = lat;
            this.lng = lng;
            this.speed = speed;
            this.time = time;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public double getSpeed() {
            return speed;
        }

        public long getTime() {
            return time;
        }
    }
}
