/*
 * Types the response payload as a list of Trip, each holding a start time, an end time and a
 * distance, with getters only.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Trips of a vehicle: runs of track points with no gap over five minutes.
 */
public class CaxTravels extends BaseRes<List<CaxTravels.Trip>> {
    /**
     * Static, so a Trip can be built without a CaxTravels instance. No duration is stored, so a
     * caller subtracts: a start of 1000 and an end of 4000 give 3000 in the same unit.
     */
    public static class Trip {
        private long startTime;
        private long endTime;
        private double distance;

        public Trip() {
        }

        public Trip(long startTime, long endTime, double distance) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.distance = distance;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public double getDistance() {
            return distance;
        }
    }
}
