/*
 * Types the payload as one Vehicle made of four strings. Obtains uses the same Vehicle type, so
 * the binding answer and the lookup answer read the same.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * A vehicle bound to the account.
 */
public class Vehicles extends BaseRes<Vehicles.Vehicle> {
    public static class Vehicle {
        /**
         * The same field name, vid, appears in CarMsg and ScanKinds.Kind.
         */
        private String vid;
        private String plateNo;
        private String brand;
        private String kind;

        public Vehicle() {
        }

        /**
         * The argument order is vid, plateNo, brand, kind; all four are strings, so swapping two
         * of them still compiles.
         */
        public Vehicle(String vid, String plateNo, String brand, String kind) {
            this.vid = vid;
            this.plateNo = plateNo;
            this.brand = brand;
            this.kind = kind;
        }

        public String getVid() {
            return vid;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public String getBrand() {
            return brand;
        }

        public String getKind() {
            return kind;
        }
    }
}
