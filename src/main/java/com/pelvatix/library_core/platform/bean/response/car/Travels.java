/*
 * Types the payload as one Travel summary: a trip count, a distance and a duration, set only by
 * the constructor or by deserialization.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Travel summary of a vehicle over a time span.
 */
public class Travels extends BaseRes<Travels.Travel> {
    public static class Travel {
        /**
         * An int count kept apart from distance and duration; nothing here checks that the three
         * agree.
         */
        private int trips;
        private double distance;
        private long duration;

        public Travel() {
        }

        public Travel(int trips, double distance, long duration) {
            this.trips = trips;
            this.distance = distance;
            this.duration = duration;
        }

        public int getTrips() {
            return trips;
        }

        public double getDistance() {
            return distance;
        }

        public long getDuration() {
            return duration;
        }
    }
}
